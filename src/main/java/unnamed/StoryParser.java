/*
 * Reads a story XML stream into a Story tree, resolving style names through a DocumentLoader that
 * already holds the paragraph, character and object styles they refer to. parseStory turns each
 * ParagraphStyleRange into a NestedStyleProcessor whose base is the named paragraph style. Each
 * CharacterStyleRange below that becomes a Paragraph whose style is the character style resolved
 * against that base. A paragraph's items are block sources for text, line breaks, tables,
 * rectangles and groups. Groups and tables call back into the same readers. In each range, flags
 * are set on the first and last entries produced.
 */
package unnamed;


import garrovel.common.Util;
import java.io.InputStream;

public class StoryParser {
    /**
     * Returns null when the root holds no Story element. A second Story, or any other element
     * name, throws ResourceException, while non-element nodes are skipped.
     */
    public static final Story parse(DocumentLoader loader, InputStream input) throws Exception {
        XmlReader xmlReader = new XmlReader();
        XmlNode2 node;
        XmlElement root, elem;
        String name;
        XmlDocument doc;
        Story story = null;
        doc = xmlReader.parse(input, false);
        root = doc.getRoot();
        for (int index = 0; index < root.getChildCount(); index++) {
            node = root.getChild(index);
            // node type 0 is an element
            if (node.getType() != 0)
                continue;
            elem = (XmlElement) node;
            name = elem.getName();
            if (name.equals("Story")) {
                if(story == null)
                    story = parseStory(loader, elem);
                else
                    throw new ResourceException("garrovel.common.idml.parser.StoryReader: the <Story> element has already been defined");
            } else {
                throw new ResourceException("garrovel.common.idml.parser.Storyreader: the <Story> element expected; found " + name);
            }
        }
        return story;
    }

    /**
     * Copies every attribute onto the story, then appends one child per ParagraphStyleRange in
     * document order; other element names are logged and skipped.
     */
    private static final Story parseStory(DocumentLoader loader, XmlElement is) throws Exception {
        Story story = new Story();
        XmlAttribute attr = null;
        XmlElement elem;
        String name;
        XmlNode2 node;
        for (int aix = 0; aix < is.getAttributeCount(); aix++) {
            attr = is.getAttributeAt(aix);
            story.setAttribute(attr.getName(), attr.getValue());
        }
        for (int eix = 0; eix < is.getChildCount(); eix++) {
            node = is.getChild(eix);
            if (node.getType() != 0)
                continue;
            elem = (XmlElement) node;
            name = elem.getName();
            if (name.equals("ParagraphStyleRange")) {
                story.addChild(parseParagraphStyleRange(loader, elem));
            } else {
                Util.log("garrovel.common.idml.parser.StoryReader: not yet implemented <" + name + ">", 1, LogCategory.Story);
            }
        }
        return story;
    }

    /**
     * Requires an AppliedParagraphStyle attribute. If the loader knows that style, a duplicate of
     * it becomes the base; otherwise the processor's own current style is used. The Properties
     * children below then edit that base.
     */
    private static NestedStyleProcessor parseParagraphStyleRange(DocumentLoader loader, XmlElement is) throws Exception {
        NestedStyleProcessor pgn;
        ParagraphStyle base, original;
        XmlNode2 node;
        XmlElement root, elem;
        XmlAttribute attr;
        String name;
        pgn = new NestedStyleProcessor();
        root = is;
        attr = root.getAttribute("AppliedParagraphStyle");
        original = loader.getParagraphStyle(attr.getValue());
        if (original == null)
            base = pgn.getStyle();
        else
            base = original.duplicate();
        pgn.setStyle(base);
        for (int aix = 0; aix < root.getAttributeCount(); aix++) {
            attr = root.getAttributeAt(aix);
            pgn.setAttribute(attr.getName(), attr.getValue());
        }
        // start and end hold the indexes of the first and last paragraphs this range adds; -1
        // means none yet.
        int start = -1;
        int end = -1;
        for (int eix = 0; eix < root.getChildCount(); eix++) {
            node = root.getChild(eix);
            if (node.getType() != 0)
                continue;
            int cur;
            elem = (XmlElement) node;
            name = elem.getName();
            if (name.equals("CharacterStyleRange")) {
                // cur is the list size read before adding. For a fresh processor with three
                // CharacterStyleRange children this gives 0, 1 and 2, so start ends as 0 and end
                // as 2.
                cur = pgn.getParagraphs().size();
                pgn.addParagraph(parseCharacterStyleRange(loader, elem, base));
                start = start == -1 ? cur : start;
                end = cur;
            } else if (name.equals("Properties")) {
                // Properties edit base in place, after any earlier CharacterStyleRange siblings
                // have already built their styles from it, so the position of Properties among the
                // children matters.
                parseProperties(elem, base);
            } else {
                Util.log("garrovel.common.idml.parser.StoryReader: ParagraphStyleRange not yet implemented <" + name + ">", 1, LogCategory.Story);
            }
        }
        // start and end are set together, so both are -1 or neither is. A single paragraph gets
        // both setApplied and setResolved, and a range with no CharacterStyleRange calls neither.
        if (start != -1 && end != -1) {
            pgn.getParagraphs().get(start).setApplied(true);
            pgn.getParagraphs().get(end).setResolved(true);
        }
        return pgn;
    }

    /**
     * Requires an AppliedCharacterStyle attribute. A value ending in "[No character style]" skips
     * the lookup, and so does a name the loader does not know; in both cases the paragraph gets a
     * duplicate of parent. Otherwise, a duplicate of the character style is resolved against
     * parent.
     */
    private static Paragraph parseCharacterStyleRange(DocumentLoader loader, XmlElement is, ParagraphStyle parent) throws Exception {
        Paragraph paragraph;
        StyledBlockSource cnr;
        ParagraphStyle base, resolved;
        XmlNode2 node;
        XmlElement root, elem;
        XmlAttribute attr;
        String name, text;
        int cix;
        paragraph = new Paragraph();
        root = is;
        attr = root.getAttribute("AppliedCharacterStyle");
        base = null;
        if (!attr.getValue().endsWith("[No character style]"))
            base = loader.getCharacterStyle(attr.getValue());
        if (base != null)
            resolved = base.duplicate().resolveAgainst(parent);
        else
            resolved = parent.duplicate();
        paragraph.setStyle(resolved);
        // cix is reused below to hold item indexes.
        for (cix = 0; cix < root.getAttributeCount(); cix++) {
            attr = root.getAttributeAt(cix);
            paragraph.setAttribute(attr.getName(), attr.getValue());
        }
        int start = -1;
        int end = -1;
        for (int eix = 0; eix < root.getChildCount(); eix++) {
            node = root.getChild(eix);
            if (node.getType() != 0)
                continue;
            elem = (XmlElement) node;
            name = elem.getName();
            cnr = null;
            // A Content element with no text child leaves cnr null and adds no item.
            if (name.equals("Content")) {
                for (int index = 0; index < elem.getChildCount(); index++) {
                    node = elem.getChild(index);
                    // node type 1 is a text node
                    if (node.getType() != 1) {
                        Util.log("garrovel.common.idml.parser.StoryReader: CharacterStyleRange not yet implemented hierarchy -> objects instead text content", 1, LogCategory.Story);
                    } else {
                        text = ((XmlText) node).getText();
                        cnr = new TextBlockSource(loader, resolved, text);
                    }
                }
            } else if (name.equals("Br")) {
                // Br becomes a TextBlockSource built without text, added as its own item.
                cnr = new TextBlockSource(loader, resolved);
            } else if (name.equals("Properties")) {
                // Properties edit resolved, the style object already handed to the paragraph and
                // to each item source in this range.
                parseProperties(elem, resolved);
            } else if (name.equals("Table")) {
                cnr = parseTable(loader, elem, resolved);
            } else if (name.equals("Rectangle")) {
                cnr = parseRectangle(loader, elem, resolved);
            } else if (name.equals("Group")) {
                cnr = parseGroup(loader, elem, resolved);
            } else if (name.equals("TextFrame")) {

            } else {
                Util.log("garrovel.common.idml.parser.StoryReader: CharacterStyleRange not yet implemented <" + name + ">", 1, LogCategory.Story);
            }
            // Only children that produced a source become items. For example, children Content,
            // Properties and Br produce items 0 and 1, so start is 0 and end is 1.
            if (cnr != null) {
                cix = paragraph.getItems().size();
                paragraph.addItem(cnr);
                start = start == -1 ? cix : start;
                end = cix;
            }
        }
        // The first item gets setConsumed and the last gets setFlagged; a single item receives
        // both.
        if (start != -1 && end != -1) {
            paragraph.getItems().get(start).setConsumed(true);
            paragraph.getItems().get(end).setFlagged(true);
        }
        return paragraph;
    }

    /**
     * Handles only Leading and AppliedFont, each read as the text of its first child. Unlike
     * parseStyleProperties, it does not check Leading's type attribute, so any Leading text is
     * parsed as a double.
     */
    private static void parseProperties(XmlElement is, TextCommonProperties props) {
        XmlNode2 node;
        XmlElement elem;
        String name;
        for (int eix = 0; eix < is.getChildCount(); eix++) {
            node = is.getChild(eix);
            if (node.getType() != 0)
                continue;
            elem = (XmlElement) node;
            name = elem.getName();
            if (name.equals("Leading")) {
                props.setLeading(Util.parseDouble(((XmlText) elem.getChild(0)).getText()));
            } else if (name.equals("AppliedFont")) {
                props.setAppliedFont(((XmlText) elem.getChild(0)).getText());
            } else {
                Util.log("garrovel.common.idml.parser.StoryReader: parseProperties not yet implemented <" + name + "> property", 1, LogCategory.Story);
            }
        }
    }

    /**
     * Builds an ItemGroup from the element's attributes and children, then wraps it in a
     * GroupIterator. Tables, rectangles and nested groups inside it all receive the same parent
     * style as the enclosing range.
     */
    private static StyledBlockSource parseGroup(DocumentLoader loader, XmlElement is, ParagraphStyle parent) throws Exception {
        ItemGroup group = new ItemGroup(null);
        String name;
        XmlNode2 node;
        XmlElement elem;
        for (int ai = 0; ai < is.getAttributeCount(); ai++) {
            XmlAttribute attr = is.getAttributeAt(ai);
            group.applyProperty(attr.getName(), attr.getValue());
        }
        for (int ix = 0; ix < is.getChildCount(); ix++) {
            node = is.getChild(ix);
            if (node.getType() != 0)
                continue;
            elem = (XmlElement) node;
            name = elem.getName();
            if (name.equals("Table")) {
                group.addChild(parseTable(loader, elem, parent));
            } else if (name.equals("Rectangle")) {
                group.addChild(parseRectangle(loader, elem, parent));
            } else if (name.equals("AnchoredObjectSetting")) {
                group.setLayoutSettings(readAnchoredObjectSetting(elem));
            } else if (name.equals("TextWrapPreference")) {
                group.setWrapSettings(TextWrapPreferenceReader.read(elem));
            } else if (name.equals("ObjectExportOption")) {
                group.setTransform(readObjectExportOption(elem));
            } else if (name.equals("Group")) {
                // A nested <Group> is handed to parseGroup, so its own children are read.
                group.addChild(parseGroup(loader, elem, parent));
            } else if (name.equals("TextFrame")) {
            } else {
                Util.log("garrovel.common.idml.parser.StoryReader: parseGroup not yet implemented <" + name + "> for Group " + group.getName(), 1, LogCategory.Story);
            }
        }
        return new GroupIterator(loader, parent, group);
    }

    /**
     * Rows and columns carry only their attributes. Each Cell takes its attributes through the
     * loader, and any ParagraphStyleRange child is parsed as a full range and set as the cell's
     * style.
     */
    private static StyledBlockSource parseTable(DocumentLoader loader, XmlElement is, ParagraphStyle parent) {
        Table4 table = new Table4();
        String name;
        XmlNode2 node;
        XmlElement elem, child;
        for (int i = 0; i < is.getAttributeCount(); i++) {
            table.setAttribute(is.getAttributeAt(i).getName(), is.getAttributeAt(i).getValue());
        }
        for (int ix = 0; ix < is.getChildCount(); ix++) {
            node = is.getChild(ix);
            if (node.getType() != 0)
                continue;
            elem = (XmlElement) node;
            name = elem.getName();
            if (name.equals("Row")) {
                Row2 row = new Row2();
                for (int i = 0; i < elem.getAttributeCount(); i++) {
                    row.setAttribute(elem.getAttributeAt(i).getName(), elem.getAttributeAt(i).getValue());
                }
                table.addRow(row);
            } else if (name.equals("Column")) {
                Column column = new Column();
                for (int i = 0; i < elem.getAttributeCount(); i++) {
                    column.setAttribute(elem.getAttributeAt(i).getName(), elem.getAttributeAt(i).getValue());
                }
                table.addColumn(column);
            } else if (name.equals("Cell")) {
                Cell cell = new Cell();
                for (int i = 0; i < elem.getAttributeCount(); i++) {
                    cell.setAttribute(loader, elem.getAttributeAt(i).getName(), elem.getAttributeAt(i).getValue());
                }
                for (int ch = 0; ch < elem.getChildCount(); ch++) {
                    if (elem.getChild(ch) instanceof XmlElement) {
                        child = (XmlElement) elem.getChild(ch);
                        if (child.getType() == 0) {
                            if (child.getName().equals("ParagraphStyleRange")) {
                                // parseParagraphStyleRange declares Exception while this method
                                // declares none, so a failure is printed here and the cell is
                                // still added without that style.
                                try {
                                    cell.setStyle(parseParagraphStyleRange(loader, child));
                                } catch (Exception ex) {
                                    System.out.println(ex.getMessage());
                                    ex.printStackTrace();
                                }
                            } else {
                                Util.log("garrovel.common.idml.parser.StoryReader: parseTable not yet implemented <" + name + ">", 1, LogCategory.Story);
                            }
                        }
                    }
                }
                table.addCell(cell);
            }
        }
        // The table is returned wrapped, together with the parent style, as a block source.
        return new TableBlockSource(loader, parent, table);
    }

    /**
     * Colours from the applied object style are resolved first. Then every attribute except
     * AppliedObjectStyle is applied, so a FillColor or StrokeColor on the Rectangle itself is
     * resolved after the object-style colour.
     */
    private static StyledBlockSource parseRectangle(DocumentLoader loader, XmlElement is, ParagraphStyle parent) throws Exception {
        GraphicFrame sctFrame = new GraphicFrame(null, null);
        RectangleIterator itf = null;
        String name, value, tmp = "";
        XmlNode2 node;
        XmlElement elem;
        // Requires the AppliedObjectStyle attribute; an empty value skips the lookup. An unknown
        // style name is reported on standard output using the Self attribute, and the frame then
        // gets no object-style colours.
        XmlAttribute xAppliedStyle = is.getAttribute("AppliedObjectStyle");
        if (xAppliedStyle.getValue() != null && xAppliedStyle.getValue().length() > 0) {
            ObjectStyle appliedStyle = loader.getObjectStyle(xAppliedStyle.getValue());
            if (appliedStyle != null) {
                sctFrame.appliedObjectStyle = appliedStyle.getSelfRef();
                if (appliedStyle.getFillColor() != null)
                    sctFrame.resolveColorProperty("FillColor", appliedStyle.getFillColor(), loader);
                if (appliedStyle.getStrokeColor() != null)
                    sctFrame.resolveColorProperty("StrokeColor", appliedStyle.getStrokeColor(), loader);
            } else {
                System.out.println("Rectangle " + is.getAttribute("Self").getValue() + " has not found the ObjectStyle from AppliedObjectStyle attribute, '" + xAppliedStyle.getValue() + "'");
            }
        }
        for (int ai = 0; ai < is.getAttributeCount(); ai++) {
            XmlAttribute attr = is.getAttributeAt(ai);
            name = attr.getName();
            value = attr.getValue();
            if ("AppliedObjectStyle".equals(name))
                continue;
            // FillColor and StrokeColor are resolved through the loader, while every other
            // attribute goes straight to applyProperty.
            if ("FillColor".equals(name) || "StrokeColor".equals(name))
                sctFrame.resolveColorProperty(name, value, loader);
            else
                sctFrame.applyProperty(name, value);
        }
        for (int ix = 0; ix < is.getChildCount(); ix++) {
            node = is.getChild(ix);
            if (node.getType() != 0)
                continue;
            elem = (XmlElement) node;
            name = elem.getName();
            if (name.equals("Properties")) {
                sctFrame.setGeometry(PropertiesReader.read(elem));
            } else if (name.equals("TextWrapPreference")) {
                sctFrame.setWrapSettings(TextWrapPreferenceReader.read(elem));
            } else if (name.equals("InCopyExportOption") || name.equals("FrameFittingOption") || name.equals("ActualMetadataProperty")) {
                applyProperties(elem, sctFrame);
            } else if (name.equals("ObjectExportOption")) {
                sctFrame.setTransform(readObjectExportOption(elem));
            } else if (name.equals("Image")) {
                sctFrame.setLink(ImageReader.readImage(elem));
            } else if (name.equals("PDF")) {
                sctFrame.setContentSettings(ImageReader.readPdf(elem));
            } else if (name.equals("AnchoredObjectSetting")) {
                sctFrame.setLayoutSettings(readAnchoredObjectSetting(elem));

            } else {
                System.out.println("StoryReader.parseRectangle: (Rectangle " + sctFrame.getName() + "): not yet implemented child <" + name + ">");
                Util.log("StoryReader.parseRectangle: (Rectangle " + sctFrame.getName() + "): not yet implemented child <" + name + ">", 1, LogCategory.Spread);
            }
        }
        itf = new RectangleIterator(loader, parent, sctFrame);
        return itf;
    }

    /**
     * Copies each attribute name and value onto the frame; child elements of elem are not read.
     */
    private static void applyProperties(XmlElement elem, GraphicFrame sctFrame) {
        for (int i = 0; i < elem.getAttributeCount(); i++) {
            sctFrame.applyProperty(elem.getAttributeAt(i).getName(), elem.getAttributeAt(i).getValue());
        }
    }

    /**
     * The element's own attributes are stored as they are. Inside a Properties child, attributes
     * of AltMetadataProperty and ActualMetadataProperty are stored with the element name as a
     * prefix, so an attribute Name on AltMetadataProperty becomes AltMetadataPropertyName. Any
     * exception makes the method return null, which is then passed to setTransform.
     */
    private static Transform2 readObjectExportOption(XmlElement elem) {
        try {
            Transform2 oeo = new Transform2();
            String name, propName;
            XmlNode2 node, nodeProperties;
            XmlElement elemOEO, elemProperties, elemProperty;

            for (int i = 0; i < elem.getAttributeCount(); i++) {
                oeo.setAttribute(elem.getAttributeAt(i).getName(), elem.getAttributeAt(i).getValue());
            }

            for (int ix = 0; ix < elem.getChildCount(); ix++) {
                node = elem.getChild(ix);
                if (node.getType() != 0)
                    continue;
                elemOEO = (XmlElement) node;
                name = elemOEO.getName();

                if (name.equals("Properties")) {
                    elemProperties = elemOEO;

                    for (int j = 0; j < elemProperties.getChildCount(); j++) {
                        nodeProperties = elemProperties.getChild(j);
                        if (nodeProperties.getType() != 0)
                            continue;
                        elemProperty = (XmlElement) nodeProperties;
                        propName = elemProperty.getName();
                        if (propName.equals("AltMetadataProperty") || propName.equals("ActualMetadataProperty")) {
                            for (int k = 0; k < elemProperty.getAttributeCount(); k++) {
                                oeo.setAttribute(propName + elemProperty.getAttributeAt(k).getName(), elemProperty.getAttributeAt(k).getValue());
                            }
                        } else {
                            Util.log("StoryReader.setObjectExportOption: (oeo/Properties/" + name + "): not yet implemented ", 1, LogCategory.Spread);
                        }
                    }
                } else {
                    Util.log("StoryReader.setObjectExportOption: (oeo/" + name + "): not yet implemented ", 1, LogCategory.Spread);
                }
            }
            return oeo;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies only the attributes, without reading any children, and returns null if an exception
     * occurs.
     */
    private static LayoutSettings readAnchoredObjectSetting(XmlElement elem) {
        try {
            LayoutSettings ctf = new LayoutSettings();
            for (int i = 0; i < elem.getAttributeCount(); i++) {
                ctf.setAttribute(elem.getAttributeAt(i).getName(), elem.getAttributeAt(i).getValue());
            }
            return ctf;
        } catch (Exception e) {
            return null;
        }
    }
}
