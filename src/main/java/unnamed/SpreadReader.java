/*
 * Turns a spread XML stream into a Spread object. readSpread creates a SpreadProps or MasterSpread
 * for each top-level element, copies its attributes and passes each child element to readPageItem.
 * readPageItem builds the matching PageItem subtype, applies object-style colors, then the
 * element's own attributes and child settings, and recurses into groups. Text frames are also
 * indexed in the DocumentLoader and matched to the page their transformed bounds fall on. An
 * unexpected top-level element or a misplaced preference element aborts the whole read with a
 * ResourceException.
 */
package unnamed;

import java.io.InputStream;

public class SpreadReader {
	
    /**
     * Parses spread or master spread element hierarchy to build the spread definition.
     */
    public static final Spread readSpread(DocumentLoader document, InputStream in) throws Exception {
        XmlReader parser = new XmlReader();
        XmlDocument xml = parser.parse(in);
        XmlElement spreadElement = xml.getRoot();

        XmlAttribute attr;
        XmlElement elementNode;
        XmlNode2 node;
        String elementName;
        // Reassigned for each top-level element, so when there are several the last one is
        // returned; it stays null when the root has no element children.
        Spread spread = null; 

        for (int i = 0; i < spreadElement.getChildCount(); ++i) {
            node = spreadElement.getChild(i);
            // only element nodes are handled
            if (node.getType() != 0)
                continue;
            elementNode = (XmlElement) node;
            elementName = elementNode.getName();
            if (elementName.equals("Spread")) {
            	spread = new SpreadProps(document);
            } else if (elementName.equals("MasterSpread")) {
            	spread = new MasterSpread(document);
            } else {
            	throw new ResourceException("garrovel.format.idml.parser.SpreadReader: <Spread> or <MasterSpread> element expected; found " + elementName);
            }
            // Every attribute is forwarded unfiltered to the Spread before any of its child
            // elements is read.
            for (int j = 0; j < elementNode.getAttributeCount(); ++j) {
                attr = elementNode.getAttributeAt(j);
                spread.setAttribute(attr.getName(), attr.getValue());
            }
            for (int j = 0; j < elementNode.getChildCount(); ++j) {
                node = elementNode.getChild(j);
                if (node.getType() != 0) {
                    continue;
                }
                addPageItem(document, (XmlElement) node, spread);
            }
        }
        
        return spread;
    }

    /**
     * Items that readPageItem returns as null are dropped here without further notice.
     */
    private static final void addPageItem(DocumentLoader document, XmlElement node, Spread spread) throws Exception {
        PageItem item = readPageItem(document, node, spread);
        if (item != null)
            spread.addItem(item);
    }
    
    /**
     * Reads a page item, e.g. layer instance.
     * 
     * @param document document handler
     * @param node element node
     * @param spread parent frame
     * @return page item (null if failed)
     */
    private static final PageItem readPageItem(DocumentLoader document, XmlElement node, Spread spread) throws Exception {
    	// Returns null for FlattenerPreference and for any unknown element name; unknown names are
    	// logged at level 1 first.
    	PageItem item = null;
        XmlAttribute attr;
        XmlElement info;
        XmlNode2 child;
        String itemName;
        String childName;
        
        itemName = node.getName();

        if (itemName.equals("Page")) {
        	item = new PageFrame(spread);
        } else if (itemName.equals("TextFrame")) {
        	item = new TextFrame(spread);
        } else if (itemName.equals("GraphicLine")) {
        	item = new PathItem(ItemType.GraphicLine, spread);
        } else if (itemName.equals("Polygon")) {
        	item = new PathItem(ItemType.Polygon, spread);
        } else if (itemName.equals("Rectangle")) {
        	item = new GraphicFrame(ItemType.Rectangle, spread);
        } else if (itemName.equals("Oval")) {
        	item = new PathItem(ItemType.Oval, spread);
        } else if (itemName.equals("Group")) {
        	item = new ItemGroup(spread);
        } else if (itemName.equals("FlattenerPreference")) {
        	return null;
        } else {
            IdmlUtil.log("garrovel.common.idml.parser.SpreadReader (spread-" + spread.getValue() + ", " + itemName
            	+ "): not yet implemented page item '" + itemName + "'", 1, LogCategory.Spread);
            // item is still null at this point, so the caller receives null.
            return item;
        }

        // if defined, apply object style first
        attr = node.getAttribute("AppliedObjectStyle");
        if (attr != null && attr.getValue() != null) {
	        ObjectStyle objectStyle = document.getObjectStyle(attr.getValue());
	        if (objectStyle != null) {
	        	if (objectStyle.getFillColor() != null)
	        		item.resolveColorProperty("FillColor", objectStyle.getFillColor(), document);
	        	if (objectStyle.getStrokeColor() != null)
	        		item.resolveColorProperty("StrokeColor", objectStyle.getStrokeColor(), document);
	        }
        }
        
        for (int i = 0; i < node.getAttributeCount(); ++i) {
            attr = node.getAttributeAt(i);
            // Color attributes are resolved through the document; every other attribute goes to
            // applyProperty as its raw string.
            if ("FillColor".equals(attr.getName()) || "StrokeColor".equals(attr.getName()))
            	item.resolveColorProperty(attr.getName(), attr.getValue(), document);
            else
            	item.applyProperty(attr.getName(), attr.getValue());
        }
        
        for (int i = 0; i < node.getChildCount(); ++i) {
            child = node.getChild(i);
            if (child.getType() != 0) {
                continue;
            }
            info = (XmlElement) child;
            childName = info.getName();
            if (childName.equals("Properties")) {
                item.setGeometry(PropertiesReader.read(info));
            } else if (childName.equals("TextWrapPreference")) {
                item.setWrapSettings(TextWrapPreferenceReader.read(info));
            } else if (childName.equals("TextFramePreference")) {
                // A misplaced preference element is treated as malformed input and ends the whole
                // spread read.
                if (item.itemType != ItemType.TextFrame) {
                    throw new ResourceException("garrovel.common.idml.parser.SpreadReader: <TextFramePreference> can be inserted only in <TextFrame> elements; found in" + itemName);
                }
                ((TextFrame) item).setColumnSettings(TextFramePreferenceReader.read(info));
            } else if (childName.equals("MarginPreference")) {
                if (item.itemType != ItemType.Page) {
                    throw new ResourceException("garrovel.common.idml.parser.SpreadReader: <MarginPreference> can be inserted only in <Page> elements; found in" + itemName);
                }
                readMargins((PageFrame) item, info);
            } else if (childName.equals("GridDataInformation") || childName.equals("InCopyExportOption")) {
                continue;
            } else if (item.itemType == ItemType.Group) {
                PageItem groupedItem = readPageItem(document, info, spread);
                if (groupedItem != null)
                    ((ItemBase) item).addChild(groupedItem);
            } else {
	            IdmlUtil.log("garrovel.common.idml.parser.SpreadReader (spread-" + spread.getValue() 
	            		+ ", " + itemName + "/" + childName
	                    + "): not yet implemented page item '" + childName + "'", 1, LogCategory.Spread);
            }
        }
        
        // Runs after all child elements are handled, so the geometry from Properties is already
        // set when findPage uses the frame's transformed bounds.
        if (item.itemType == ItemType.TextFrame) {
        	TextFrame textFrame = (TextFrame) item;
            document.indexFrame(textFrame);
            textFrame.setFrameSettings(spread.findPage(textFrame.getTransformedBounds(), textFrame.getId()));
        }  
        return item;
    }

    /**
     * Forwards every MarginPreference attribute to the page as a raw name/value pair.
     */
    private static final void readMargins(PageFrame frame, XmlElement marginNode) throws Exception {
        XmlAttribute attr;
        for (int j = 0; j < marginNode.getAttributeCount(); ++j) {
            attr = marginNode.getAttributeAt(j);
            frame.setPageAttribute(attr.getName(), attr.getValue());
        }
    }
}
