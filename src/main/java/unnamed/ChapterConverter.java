/*
 * Converts a book described by an XML index into a paged document. The constructor lists the
 * chapter files and, in a first pass, records every element id with its chapter number and file
 * name. It then walks each Capitolo element through writeElement, which hands tables, boxes,
 * lists, graphics, authors and styled paragraphs to their writers. Figures met in that pass are
 * cloned and only anchored, and a last pass writes the clones. Objects named by links or by extra
 * list-item content wait in pendingIds until a top-level paragraph or the outermost list writes
 * them. Every block gets a running story name and is chained to the previous block through
 * lastBlock.
 */
package unnamed;


import garrovel.common.Logger2;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * All conversion happens inside the constructor, so each book needs a new instance; provide only
 * hands back the renderer bound to the filled document.
 */
public class ChapterConverter implements ContentProvider {
    //xml tags and styles
    private static final String AUTHOR_TAG = "Autore";
    /**
     * Style name that writeAuthor gives to the author's description paragraph, next to AUTHOR_TAG
     * for the name.
     */
    private static final String QUALIFICATION_TAG = "qualifica";
    /**
     * When this element has text, writeElement parses it as the chapter number and opens a page;
     * the constructor's id pass reads only its first occurrence in each file.
     */
    private static final String CHAPTER_NUMBER_TAG = "Numerocapitolo";
    /**
     * Opens a page only when no chapter number element with text came first in the same file.
     */
    private static final String CHAPTER_TITLE_TAG = "Titolo_Capitolo";
    private static final String CAPTION_TAG = "caption";
    /**
     * Source element written by writeTable, while HTML_TABLE_TAG is an inner table element whose
     * children writeTable scans instead.
     */
    private static final String TABLE_TAG = "Table";
    private static final String HTML_TABLE_TAG = "table";
    /**
     * A title and a caption are handled alike: both give a table its two header cells.
     */
    private static final String TITLE_TAG = "title";
    /**
     * Each tr under these three section elements becomes a row in the matching TableSection.
     */
    private static final String THEAD_TAG = "thead";
    private static final String TBODY_TAG = "tbody";
    private static final String TFOOT_TAG = "tfoot";
    private static final String ROW_TAG = "tr";
    /**
     * Every element child of a row must be a td, or writeTableSection throws.
     */
    private static final String CELL_TAG = "td";
    /**
     * listfirst styles the first element of a list item inside a table cell, and listother styles
     * each further element, which also loses a leading dash.
     */
    private static final String LIST_FIRST_STYLE = "listfirst";
    private static final String LIST_OTHER_STYLE = "listother";
    /**
     * writeList turns this element into an unordered list whose bullet comes from its type
     * attribute, while NUMBERED_LIST_TAG always gives roman numbering.
     */
    private static final String UNORDERED_LIST_TAG = "Listagenerica";
    private static final String NUMBERED_LIST_TAG = "Listanumerata";
    /**
     * Only element children with this name are accepted inside a list; any other element ends the
     * process.
     */
    private static final String ITEM_TAG = "Item";
    /**
     * DOM getAttribute returns an empty string for a missing attribute, so a list without a type
     * matches this value and gets square bullets.
     */
    private static final String EMPTY = "";
    private static final String BULLET_TYPE = "bullet";
    private static final String NUM_TYPE = "num";
    /**
     * A Graphic with an empty file attribute is skipped by writeGraphic.
     */
    private static final String GRAPHIC_TAG = "Graphic";
    /**
     * getText wraps the content of this element in bold and/or italic markers chosen by its type
     * attribute.
     */
    private static final String EMPHASIS_TAG = "Enfasi";
    private static final String SUP_TAG = "sup";
    private static final String SUB_TAG = "sub";
    private static final String BR_TAG = "br";
    /**
     * getText turns this element into link or placeholder markup and may queue the object it
     * refers to.
     */
    private static final String LINK_TAG = "Link";
    /**
     * Boxes get an anchor paragraph and are then laid out as a table by writeBox.
     */
    private static final String BOX_TAG = "Box";
    private static final String BOX_TITLE_TAG = "Titolo_Box";
    private static final String BOX_TITLE_STYLE = "BoxTitle";
    private static final String BOX_ITEM_STYLE = "BoxItem";
    /**
     * A title whose trimmed text equals this string is special. Outside boxes it becomes an empty
     * paragraph, which writeParagraph drops. Inside a box it is written as BoxTitle and puts the
     * next numbered list in column 1.
     */
    private static final String KEY_POINTS_TEXT = "Key points";
    /**
     * Figures and figure groups are cloned in the content pass and written in full only in the
     * final pass.
     */
    private static final String FIG_TAG = "Fig";
    private static final String FIG_GROUP_TAG = "Fig_group";
    /**
     * Style of the marker paragraphs, such as [[Table]id], [[Box]id], [[Fig]id] and [[Title] id],
     * that give link targets a place in the flow.
     */
    private static final String ANCHOR_STYLE = "anchor";
    /**
     * Style of the back-link and arrow-link paragraphs that go with figures.
     */
    private static final String EXTERNAL_IMAGE_STYLE = "external_image";
    /**
     * Style of the [[Page]name] paragraphs that open a new page for a chapter or for a single
     * figure.
     */
    private static final String NEW_PAGE_STYLE = "new_page";
    /**
     * Name that writeElement builds when a Para sits inside an Item, because the parent's name is
     * appended to the child's.
     */
    public static final String PARA_ITEM_STYLE = "Para_Item";
    /**
     * Used for the single-space paragraph that closes an author block.
     */
    private static final String FAKE_STYLE = "fake";
    
    /**
     * Order matters: position i names the style that initStyles builds from fontSizes[i],
     * boldFlags[i], italicFlags[i] and alignments[i], so all five sequences must keep the same
     * length (30) and order.
     */
    private static final ArrayList<String> knownStyleNames;
    /**
     * Suffix letters for the pictures of a figure group, in order; index n gives the suffix of the
     * picture counted n from zero. Twenty-one letters are listed.
     */
    private String[] letters = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "z"};

    //section tags that get a title anchor
    private static ArrayList<String> titleTags;
    
    //styles
    private static int[] fontSizes;
    /**
     * Every entry is false in the static block, so no style is bold.
     */
    private static boolean[] boldFlags;
    /**
     * Likewise all false, so no style is italic.
     */
    private static boolean[] italicFlags;
    /**
     * Indexed like knownStyleNames: positions 12 to 14 (Para_Dida, Para_Item, Para_td) are
     * justified, 17 and 18 (caption, dida) are centred, and every other style is left-aligned.
     */
    private Alignment[] alignments = new Alignment[]{Alignment.left, Alignment.left, Alignment.left, Alignment.left, Alignment.left, Alignment.left, Alignment.left, Alignment.left, Alignment.left, Alignment.left, Alignment.left, Alignment.left, Alignment.justified, Alignment.justified, Alignment.justified, Alignment.left, Alignment.left, Alignment.center, Alignment.center, Alignment.left, Alignment.left, Alignment.left, Alignment.left, Alignment.left, Alignment.left, Alignment.left, Alignment.left, Alignment.left, Alignment.left, Alignment.left};
    
    /**
     * Created in the constructor, tied to document through setDocument and returned by provide.
     */
    private PageRenderer renderer;
    /**
     * Receives every top-level paragraph, list, table and graphic, either directly or through cell
     * and list-item containers.
     */
    private Document2 document;

    /**
     * Built once by initStyles and keyed by style name; writeParagraph looks up its font here by
     * the name it is given.
     */
    private HashMap<String, FontSpec> styles = new HashMap<>();
    
    /*
    Figures are collected while reading the files and written
    in a second pass, after all files have been read.
    */
    private ArrayList<Element> figureElements = new ArrayList<>(); //cloned figures to be written in the second pass
    /**
     * Saved per clone because outputDirectory changes with every file; the final pass restores it
     * before writing each figure.
     */
    private HashMap<Element, String> figureBaseDirs = new HashMap<>(); //folder of image
    /**
     * Chapter number current when the figure was collected, used in the figure's back links.
     */
    private HashMap<Element, Integer> figureChapters = new HashMap<>(); //chapter
    
    //other containers, which id come from internal links
    private ArrayList<String> pendingIds = new ArrayList<>();
    /**
     * Ids already written. Figures add their fixId form here while they are collected. Tables,
     * boxes and other queued objects add their raw id after a pending write. writeElement skips
     * any table or box whose raw id is listed.
     */
    private ArrayList<String> emittedIds = new ArrayList<>();
    /**
     * Final-pass guard: a figure or group whose fixId form is listed here is not written again.
     */
    private ArrayList<String> visitedFigureIds = new ArrayList<>();    
    
    /**
     * Filled per file with every Fig, Fig_group, Table and Box under its raw id, and by writeList
     * with deferred item content. A later element with the same id replaces the earlier one, and
     * entries last across files, so queued ids can point to earlier files.
     */
    private HashMap<String, Element> elementsById = new HashMap<>(); //the elements referenced by id, and the element associated

    /**
     * Raw href values of placeholder links seen by getText. A collected figure found here gets a
     * FigDecl anchor instead of Fig, and in the final pass it only has its file names checked.
     * Only placeholders met before the figure count.
     */
    private ArrayList<String> placeholderIds = new ArrayList<>(); //id of the placeholders
    
    //chapter number and file name of each id
    private HashMap<String, Integer> idChapterNumbers = new HashMap<>();
    /**
     * Both maps are filled by registerIds under the fixId form, and getText uses them to point a
     * link at the page of the chapter file that holds its target.
     */
    private HashMap<String, String> idFileNames = new HashMap<>();
    
    /**
     * True during the content pass; set to false before the final pass so that figures are written
     * instead of collected.
     */
    private boolean collectingFigures = true;
    //counter for story names
    private int storyCounter;
    
    //the last written block, to link consecutive blocks
    private Element2 lastBlock;
    
    //list nesting level
    private int listDepth;
    
    //image directory
    private String outputDirectory;
    
    //number of the chapter
    private int chapterNumber;
    /**
     * Reset for each file, so a chapter title opens at most one Page paragraph per file, while a
     * chapter number with text opens one every time.
     */
    private boolean chapterStarted = false; //a new page is opened, starting a new chapter
    
    //file being read
    private FileRef currentFile;
    
    //nesting level, pending elements are written only at level zero
    private int nestingDepth = 0;
    
    //a logger to report errors, warning, and so on
    private Reporter reporter;
    
    static {
        // knownStyleNames, fontSizes, the two flag arrays and alignments are parallel; adding a
        // style means adding an entry at the same position in each.
        knownStyleNames = new ArrayList<>();
        knownStyleNames.add("Numerocapitolo");
        knownStyleNames.add("Titolo_Capitolo");
        knownStyleNames.add("Titolo_Sezione");
        knownStyleNames.add("Titolo_Sezione_2");
        knownStyleNames.add("Titolo_Sezione_3");
        knownStyleNames.add("Titolo_Sezione_4");
        knownStyleNames.add("Titolo_Sezione_5");
        knownStyleNames.add("Titolo_Box");
        knownStyleNames.add("Titolo_Bibliografia");
        knownStyleNames.add("Autore");
        knownStyleNames.add("qualifica");
        knownStyleNames.add("Para");
        knownStyleNames.add("Para_Dida");
        knownStyleNames.add("Para_Item");
        knownStyleNames.add("Para_td");
        knownStyleNames.add("Para_Box");
        knownStyleNames.add("Para_Bibliografia");
        knownStyleNames.add("caption");
        knownStyleNames.add("dida");
        knownStyleNames.add("table_ref");
        knownStyleNames.add("table_title");
        knownStyleNames.add("table_footer");
        knownStyleNames.add("listfirst");
        knownStyleNames.add("listother");
        knownStyleNames.add("BoxTitle");
        knownStyleNames.add("BoxItem");
        knownStyleNames.add("anchor");
        knownStyleNames.add("external_image");
        knownStyleNames.add("new_page");
        knownStyleNames.add("fake");
        
        // An element with an id and one of these tag names gets a [[Title] id] anchor paragraph
        // before its content.
        titleTags = new ArrayList<>();
        titleTags.add("Sezione");
        titleTags.add("Sezione_2");
        titleTags.add("Bibliografia");
        
        // Point sizes by style position: for example 18 for Numerocapitolo, 8 for Para, 9 for
        // Para_Dida and 2 for fake.
        fontSizes = new int[]{18, 16, 14, 12, 11, 10, 10, 10, 9, 12, 11, 8, 9, 9, 9, 9, 9, 9, 9, 8, 9, 9, 9, 9, 9, 9, 7, 18, 16, 2};
        
        boldFlags = new boolean[]{false, false, false, false, false, false, false, false, false, false,
                false, false, false, false, false, false, false, false, false, false,
                false, false, false, false, false, false, false, false, false, false};
        italicFlags = new boolean[]{false, false, false, false, false, false, false, false, false, false,
                false, false, false, false, false, false, false, false, false, false,
                false, false, false, false, false, false, false, false, false, false};
    }
    
    /**
     * Runs the whole conversion. It sets up the document, renderer, styles and layout, reads the
     * book index, collects the XML files in index order, registers ids from all files, writes each
     * file's content and finally writes the collected figures. Any exception after the logs are
     * cleared is printed and stops the remaining work, leaving a partly filled document.
     */
    public ChapterConverter(Reporter reporter, FileRef book, ViewSettings context, MainWindow graphic) {
        this.reporter = reporter;
        //delete old logs
        ConverterLog.deleteAllLogs();
        try {
            document = new Document2();
            // The renderer gets the same reporter and view settings, and setDocument ties it to
            // the document that the rest of the constructor fills.
            renderer = new ParagraphItem(reporter, context); 
            renderer.setDocument(document); 
            document.setDefaultStyle("book_f_sala");
            document.addPageListener(graphic);
            
            // Styles must exist before the first writeParagraph, which looks them up by name.
            initStyles();
            
            document.setAutoPages(true);
            initLayout();
            
            //read index
            BookParser index = null;
            // An unreadable index ends the process, since every later step depends on it.
            try {
                index = new BookParser(book);
            } catch (Exception ex) {
                ex.printStackTrace();
                System.exit(0);
            }
            
            /*get the files to be processed:
            a) a single page
            b) a range of pages, only the files that exist
            */
            ArrayList<String> files = new ArrayList<>();

            // Source files live under the index's docs path inside the book's folder. A separator
            // is appended only when it is missing: "docs" becomes "docs/", and "docs/" stays as it
            // is.
            String docsDir = book.getParent() + "/" + index.getDocsPath();
            if (!docsDir.endsWith("/") && !docsDir.endsWith("\\")) {
                docsDir += "/";
            }
            
            ArrayList<BookVolume> volumes = index.getVolumes();
            // Page entries get no number here, which later makes their figure folder fall back to
            // the plain images path.
            HashMap<String, Integer> fileNumbers = new HashMap<>(); //page number of each file of a range
            for (BookVolume volume : volumes) {
                ArrayList<BookEntry> entries = volume.getEntries();
                for (BookEntry entry : entries) {
                    switch (entry.getType()) {
                        case Page:
                            PageEntry page = (PageEntry) entry;                            
                            // A page entry names one file, which is added without checking that it
                            // exists.
                            files.add(docsDir + page.getFilename() + ".xml");
                            break;                            
                        case Range:
                            RangeEntry range = (RangeEntry) entry;
                            // Numbers run from first to last inclusive, and only existing files
                            // are kept. For example, prefix "cap" with range 1 to 3 and cap2.xml
                            // missing gives cap1.xml and cap3.xml, numbered 1 and 3.
                            for (int k = range.getFirst(); k <= range.getLast(); k++) {
                                String fileName = docsDir + range.getPrefix() + k + ".xml";
                                File base = new File(fileName);
                                if (base.exists()) {
                                    files.add(fileName);
                                    fileNumbers.put(fileName, k);
                                }
                            }
                            break;
                        // An unknown entry type is reported and skipped, and the loop goes on.
                        default:
                            ConverterLog.appendLog("error", this + " unknown entry type " + entry.getType());
                            reporter.error(this + " unknown entry type " + entry.getType());
                    }
                    
                }
            }
            
            // This order fixes the order in which files are read and written in both passes.
            String[] fileArray = files.toArray(new String[0]);

            /*gather the ids of all files, with their chapter number and file name*/
            System.out.println("store ids");
            // First pass: ids from every file are needed before any content is written, because
            // getText resolves links that may point into later files.
            for (int k = 0; k < fileArray.length; k++) {
                currentFile = new FileRef(fileArray[k]);
                Document volumeDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(currentFile);
                Element root = volumeDoc.getDocumentElement();
                // normalize merges adjacent text nodes, so getText sees each run of text as one
                // node.
                root.normalize();
                
                NodeList chapterNumbers = root.getElementsByTagName(CHAPTER_NUMBER_TAG);
                int chapterNumber;
                // A missing or empty chapter number element gives -1; a non-numeric value makes
                // parseInt throw, which ends the conversion through the outer catch.
                if (chapterNumbers.getLength() == 0) {
                    chapterNumber = -1;
                } else {
                    //get number of the chapter
                    //assuming that the chapter number is always the first value
                    String chapterNumberString = getText((Element) chapterNumbers.item(0)).trim();
                    if (chapterNumberString.length() > 0) {
                        chapterNumber = Integer.parseInt(chapterNumberString);
                    } else {
                        chapterNumber = -1;
                    }
                }
                
                // currentFile must already point at this file, since fixId names it in its
                // warnings.
                registerIds(root, chapterNumber, currentFile.getName());
            }
            
            /*write the content of each file*/
            System.out.println("read content");
            // Second pass: every file is parsed again, and its content is written.
            for (int k = 0; k < fileArray.length; k++) {
                chapterStarted = false;
                currentFile = new FileRef(fileArray[k]);
                System.out.println("processing " + currentFile.getPath());               
                Document volumeDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(currentFile);
                Element root = volumeDoc.getDocumentElement();
                root.normalize();
                
                // Registers the file's figures, groups, tables and boxes by raw id, so that queued
                // references can find them when the queue is written.
                NodeList figs = volumeDoc.getElementsByTagName(FIG_TAG);
                for (int i = 0; i < figs.getLength(); i++) {
                    Element figure = (Element) figs.item(i);
                    elementsById.put(figure.getAttribute("id"), figure);
                }
                NodeList figuregroups = volumeDoc.getElementsByTagName(FIG_GROUP_TAG);
                for (int i = 0; i < figuregroups.getLength(); i++) {
                    Element figuregroup = (Element) figuregroups.item(i);
                    elementsById.put(figuregroup.getAttribute("id"), figuregroup);
                }
                NodeList tables = volumeDoc.getElementsByTagName(TABLE_TAG);
                for (int i = 0; i < tables.getLength(); i++) {
                    Element table = (Element) tables.item(i);
                    elementsById.put(table.getAttribute("id"), table);
                }
                NodeList boxes = volumeDoc.getElementsByTagName(BOX_TAG);
                for (int i = 0; i < boxes.getLength(); i++) {
                    Element box = (Element) boxes.item(i);
                    elementsById.put(box.getAttribute("id"), box);
                }
                
                //base folder for figures
                String pageDir = "" + fileNumbers.get(fileArray[k]);
                while (pageDir.length() < 3) {
                    pageDir = "0" + pageDir;
                }

                //where we get pictures
                outputDirectory = book.getParent() + "/" + index.getImagesPath(); //gets the images directory
                if (!outputDirectory.endsWith("/") && !outputDirectory.endsWith("\\")) {
                    outputDirectory += "/";
                }
                if (!pageDir.equals("null")) {
                    outputDirectory += pageDir + "/";
                }

                //read content and format
                NodeList children = volumeDoc.getElementsByTagName("Capitolo");
                for (int j = 0; j < children.getLength(); j++) {
                    Node child = children.item(j);
                    if (child.getNodeType() == Node.ELEMENT_NODE) {
                        writeElement((Element) child, null, document);
                    }
                }
            }
            
            //second pass: write the collected figures
            collectingFigures = false;
            for (Element figureElement : figureElements) {
                outputDirectory = figureBaseDirs.get(figureElement);
                // The clone is also the key of figureChapters, so back links find the chapter
                // number recorded at collection time.
                writeElement(figureElement, null, document);
            }

            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Analyze the xml tree to find ids, recursively through all child elements.
     * @param element actual element in tree to be read.
     * @param chapterNumber number of the chapter the ids belong to.
     * @param fileName file name. This is the associated file for this id.
     */
    private void registerIds(Element element, int chapterNumber, String fileName) {
        String id = element.getAttribute("id").trim();
        if (id.length() > 0) {
            id = fixId(id);
            idChapterNumbers.put(id, chapterNumber);
            idFileNames.put(id, fileName);
        }
       
        //recursion
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                registerIds((Element) child, chapterNumber, fileName);
            }
        }
    }

    /**
     * Start writing tree elements from
     * @param element current element we are working on
     * @param parent parent element, for accordance with styles
     * @param container where we want to add elements
     * @throws IOException 
     */
    private void writeElement(Element element, Element parent, Container2 container) throws IOException {
        String elementName = element.getNodeName();
        NodeList children = element.getChildNodes();
        
        /*
        Elements with an id: section titles get an anchor paragraph to point at,
        other tags without their own anchor handling are reported.
        */
        String id = element.getAttribute("id");
        // getAttribute gives an empty string when there is no id, so only non-blank ids reach this
        // check.
        if (id != null && id.trim().length() > 0) {
            String tag = element.getTagName();
            if (titleTags.contains(tag)) {
                writeParagraph("[[Title] " + fixId(id) + "]", ANCHOR_STYLE, container);
            } else {
                // Ids on other tags are logged as errors, but writing continues.
                if (!tag.equals(FIG_TAG) && !tag.equals(FIG_GROUP_TAG) && !tag.equals(BOX_TAG)
                        && !tag.equals(TABLE_TAG) && !tag.equals("Capitolo")) { //these tags are handled separately
                    ConverterLog.appendLog("error", this + " a link is required " + id + " " + element.getTagName());
                    reporter.error(this + " a link is required " + id + " " + element.getTagName());
                }
            }
        }
        
        //managing structure
        if (elementName.equals(TABLE_TAG)) {
            //check if the table has already been emitted
            if (emittedIds.contains(element.getAttribute(("id")))) {
                return;
            }
            // A failure inside writeTable is printed and the table is left out, so the rest of the
            // chapter is still written; anchor paragraphs already written stay in place.
            try {
                writeTable(element, container);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (elementName.equals(BOX_TAG)) {
            //check if the box has already been emitted
            if (emittedIds.contains(element.getAttribute(("id")))) {
                return;
            }
            try {
                writeBox(element, container);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (elementName.equals(UNORDERED_LIST_TAG) || elementName.equals(NUMBERED_LIST_TAG)) {
            // The depth counters are saved because writeList may throw between its increments and
            // decrements. Without restoring them, nestingDepth would stay above zero and no later
            // paragraph would write pendingIds.
            int savedNestingDepth = nestingDepth;
            int savedListDepth = listDepth;
            try {
                writeList(element, container);
            } catch (Exception ex) {
                nestingDepth = savedNestingDepth;
                listDepth = savedListDepth;
                ex.printStackTrace();
            }
        } else if (elementName.equals(GRAPHIC_TAG)) {
            writeGraphic(element, container);
        } else { //checking for other types of paragraphs
            if (parent != null) {
                // Some parents make the style name compound: Para inside Item becomes Para_Item,
                // Titolo inside Sezione_2 becomes Titolo_Sezione_2, and Para inside Box becomes
                // Para_Box. Other parents leave the name unchanged.
                if (elementName.equals("Titolo") || parent.getNodeName().equals(ITEM_TAG) || parent.getNodeName().equals("Dida")
                        || parent.getNodeName().equals("td") || parent.getNodeName().equals(BOX_TAG) || parent.getNodeName().equals("Bibliografia")) {
                    elementName = elementName + "_" + parent.getNodeName();
                }
            }
            //start checking the tag
            if (knownStyleNames.contains(elementName)) {
                // A chapter number with text opens a page named after it, such as "[[Page]3]"; a
                // value that is not an integer makes parseInt throw to the caller.
                if (elementName.equals(CHAPTER_NUMBER_TAG) && getText(element).trim().length() > 0) {
                    chapterNumber = Integer.parseInt(getText(element).trim());
                    writeParagraph("[[Page]" + chapterNumber + "]", NEW_PAGE_STYLE, container);
                    chapterStarted = true;
                } else if (!chapterStarted) {
                    // Without a chapter number, the chapter title opens a page named after the
                    // file, so cap4.xml gives "[[Page]cap4]".
                    if (elementName.equals(CHAPTER_TITLE_TAG)) {
                        String sub = currentFile.getName().replaceAll(".xml", "");
                        writeParagraph("[[Page]" + sub + "]", NEW_PAGE_STYLE, container);
                        chapterStarted = true;
                    }
                }
                
                if (elementName.equals(AUTHOR_TAG)) {
                    writeAuthor(element, container); //coping with authors
                } else {
                    // A Key points title is passed as empty text, so writeParagraph writes nothing
                    // for it.
                    if (getText(element).trim().equals(KEY_POINTS_TEXT)) {
                        writeParagraph(EMPTY, elementName, container);
                    } else {
                        writeStyledElement(element, elementName, container);
                    }
                }
            } else if (!elementName.equals(BOX_TITLE_TAG)) {
                //figures and figure groups
                if (elementName.equals(FIG_TAG) || elementName.equals(FIG_GROUP_TAG)) {
                    // Content pass: each figure id is taken once, and the element is cloned
                    // together with the current image folder and chapter number. Only an anchor
                    // paragraph is written here, and the clone is written in the final pass.
                    if (collectingFigures) {
                        String figureId = fixId(element.getAttribute("id"));
                        // Checks the fixId form, so a figure reached twice in this pass gets only
                        // one anchor and one clone.
                        if (emittedIds.contains(figureId)) { //figure already collected
                            return;
                        }
                        emittedIds.add(figureId);
                        Element clone = (Element)element.cloneNode(true);
                        figureElements.add(clone);
                        figureBaseDirs.put(clone, outputDirectory);
                        figureChapters.put(clone,  chapterNumber);
                        // A placeholder link seen earlier by getText turns the anchor into a
                        // declaration, giving "[[FigDecl]f1]" rather than "[[Fig]f1]".
                        if (placeholderIds.contains(element.getAttribute("id"))) {
                            writeParagraph("[[FigDecl]" + fixId(element.getAttribute("id")) + "]", ANCHOR_STYLE, container);
                        } else {
                            writeParagraph("[[Fig]" + fixId(element.getAttribute("id")) + "]", ANCHOR_STYLE, container);
                        }                            
                        return;
                    } else {
                        id = fixId(element.getAttribute("id"));
                        //a placeholder figure only gets its file names checked
                        if (placeholderIds.contains(element.getAttribute("id"))) {
                            checkFigureFiles(element, id, false);
                            return;
                        }
                        
                        //we accept just one reference per figure/group
                        if (visitedFigureIds.contains(id)) {
                            return; //skipping used elements
                        }
                        
                        visitedFigureIds.add(id);
                        
                        // Scans the child nodes, text nodes included, for the position of the last
                        // Graphic before the first Dida. For example, children [text, Graphic,
                        // text, Graphic, text, Dida] give indexGraphic 3 and indexDida 5. Without
                        // a Dida, indexDida stays -1 and indexGraphic is the last Graphic.
                        int indexGraphic = 0;
                        int indexDida = -1;
                        if (!elementName.equals(FIG_TAG)) {
                            // Group files must be named after the raw group id plus one picture
                            // letter.
                            checkFigureFiles(element, element.getAttribute("id").trim(), true);
                            
                            //picture index
                            //discover element order inside group, for horizontal linking
                            for (int k = 0; k < children.getLength(); k++) {
                                if (children.item(k).getNodeName().equals(GRAPHIC_TAG)) {
                                    indexGraphic = k;
                                } else if (children.item(k).getNodeName().equals("Dida")) {
                                    indexDida = k;
                                    break; //dida found and we can conclude
                                }
                            }

                            //inline example: <Fig_group id="_cap02-par030-0483"><Graphic file="_cap02-par030-0483a.jpg"/><Graphic file="_cap02-par030-0483b.jpg"/><Graphic file="_cap02-par030-0483c.jpg"/><Graphic file="_cap02-par030-0483d.jpg"/>
                            char actualPictureLetter = 'a';
                            // Each element child other than the Dida is treated as one picture,
                            // lettered by actualPictureLetter starting from 'a'.
                            for (int i = 0; i < children.getLength(); i++) {
                                Node child = children.item(i);
                                if (child.getNodeType() == Node.ELEMENT_NODE) {
                                    if (i != indexDida) { //skipping image description (dida)
                                        String linkId = element.getAttribute("id");
                                        // Target id of this picture: group "g1" and its second
                                        // picture give "g1b", passed through fixId.
                                        linkId = linkId + letters[actualPictureLetter - 'a'];
                                        linkId = fixId(linkId);
                                        
                                        // Back link to the chapter page, such as "3.html#g1b" for
                                        // chapter 3; it goes into the document itself, not into
                                        // the given container.
                                        writeParagraph("[[Link href=\"" + figureChapters.get(element) +".html#" + linkId + "\" tipo=\"back\"]✖]", EXTERNAL_IMAGE_STYLE, document);
                                        writeElement((Element)child, element, container); //write the graphic

                                        //must display link to go to the past image
                                        if (actualPictureLetter > 'a') { //not for the first
                                            // From the second picture on, a left arrow links to
                                            // the previous picture's id, so g1b points back to
                                            // g1a.
                                            String nameBase = "" + (char)(actualPictureLetter - 1);
                                            writeParagraph("[[Link href=\"" + fixId(element.getAttribute("id")) + nameBase + "\" tipo=\"imageref\"]../FixeImages/arrowleft.png]", EXTERNAL_IMAGE_STYLE, document);
                                        }

                                        //must display link to access next image
                                        if (i < indexGraphic) {
                                            String nameBase = letters[actualPictureLetter - 'a' + 1];
                                            writeParagraph("[[Link href=\"" + fixId(element.getAttribute("id")) + nameBase + "\" tipo=\"imageref\"]../FixeImages/arrowright.png]", EXTERNAL_IMAGE_STYLE, document);
                                        }
                                        
                                        actualPictureLetter++;

                                        //add Dida
                                        if (indexDida != -1) {
                                            writeElement((Element) children.item(indexDida), element, container);
                                        }
                                    }
                                }
                            }
                            //finished writing group elements
                            return;
                        } else { //normal figure
                            // A single figure checks its file name against the fixId form of its
                            // id, opens a page named after that id and adds a back link. It then
                            // falls through, so its Graphic and Dida children are written by the
                            // loop below.
                            checkFigureFiles(element, id, false);
                            
                            //writing a page for the back link
                            writeParagraph("[[Page]" + id + "]", NEW_PAGE_STYLE, container);
                            //add link to go back
                            writeParagraph("[[Link href=\"" + figureChapters.get(element) +".html#" + id + "\" tipo=\"back\"]✖]", EXTERNAL_IMAGE_STYLE, document);
                        }
                    }
                }
                
                /*create elements inside the actual container*/
                for (int i = 0; i < children.getLength(); i++) {
                    Node child = children.item(i);
                    if (child.getNodeType() == Node.ELEMENT_NODE) {
                        writeElement((Element) child, element, container);
                    }
                }
            }
        }
    }
    
    /**
     * If we have an image file, we check the name properties
     * @param element the element containing a graphic
     * @param id id of element
     * @param group if we are in the case of a group or actually a figure
     * @throws IOException 
     */
    private void checkFigureFiles(Element element, String id, boolean group) throws IOException {
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                Element graphic = (Element) child;
                if (graphic.getTagName().equals(GRAPHIC_TAG)) {
                    String file = graphic.getAttribute("file");
                    String name = file.substring(0, file.lastIndexOf(".")).trim();
                    if (group) {
                        int graphicOrder = name.charAt(name.length() - 1) - 'a';
                        name = name.substring(0, name.length() - 1);
                        if (graphicOrder < 0 || graphicOrder > letters.length) {
                            ConverterLog.appendLog("fatal", this + " FATAL: invalid letter for figure " + id + ": " + ('a'+letters[graphicOrder]));
                            reporter.error(this + " FATAL: invalid letter for figure " + id + ": " + ('a' + graphicOrder));
                            System.exit(0);
                        }
                    }
                    if (!id.equals(name)) {
                        ConverterLog.appendLog("fatal", this + " FATAL: id and file name of figure " + id + " don't correspond.");
                        reporter.error(this + " FATAL: id and file name of figure " + id + " don't correspond.");
                        System.exit(0);
                    }
                }
            }
        }
    }
    
    /**
     * Write an author on three different paragraphs.
     * Order is 1) Nome + Cognome, 2) description, 3) a blank paragraph.
     * @param element element with child to be added
     * @param container container to have new elements
     * @throws IOException 
     */
    private void writeAuthor(Element element, Container2 container) throws IOException {
        String authorName = "";
        String description = "";
        NodeList children = element.getChildNodes();
        for (int j = 0; j < children.getLength(); j++) {
            Node child = children.item(j);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                Element value = (Element) child;
                switch (value.getNodeName()) {
                    case "Nome":
                        if (authorName.length() == 0) {
                            authorName = getText(value);    
                        } else {
                            authorName = getText(value) + " " + authorName;
                        }
                        break;
                    case "Cognome":
                        if (authorName.length() == 0) {
                            authorName = getText(value);
                        } else {
                            authorName += " " + getText(value);
                        }
                        break;
                    default: //qualifica
                        description = getText(value);
                }
            }
        }
        
        // writeParagraph drops an empty name or description; the single space keeps the closing
        // blank paragraph.
        writeParagraph(authorName, AUTHOR_TAG, container);
        writeParagraph(description, QUALIFICATION_TAG, container);
        writeParagraph(" ", FAKE_STYLE, container);
    }
    
    /**
     * Writes an image, scaled to fit into 200x200.
     * @param element xml tree element to be read
     * @param container source where to write
     * @throws IOException 
     */
    private void writeGraphic(Element element, Container2 container) throws IOException {
        if (element.getAttribute("file").trim().length() == 0) {
            return; //no image
        }
        
        ImageElement image = new ImageElement();
        // Every block takes the next story_ number from one counter shared by all writers, so
        // names are unique within the run.
        image.setName("story_" + (storyCounter++));
        // outputDirectory is the folder of the file being read or, during the final pass, the
        // folder saved with the figure.
        String imageFile = outputDirectory + element.getAttribute("file");
        image.setImagePath(imageFile);
        
        // A size of 1 by 1 is kept when the image cannot be read.
        int width = 1;
        int height = 1;
        //size of an image
        try {
            // ImageIO.read returns null for an unsupported format, so the following getWidth
            // throws and ends in the same warning branch as a missing file.
            BufferedImage img = ImageIO.read(new File(imageFile));
            width = img.getWidth();
            height = img.getHeight();
            
            // Scales so that the larger side fits 200 while keeping the ratio, and enlarges small
            // images too: 800x400 gives zoom 0.25 and 200x100, while 100x50 gives zoom 2 and
            // 200x100. The compound assignment truncates the result to int.
            float zoom = Math.min(200f / width, 200f / height);
            width *= zoom;
            height *= zoom;
        
            img = null;
        } catch (Exception ex) {
            ConverterLog.appendLog("warning", this + " unable to load image " + imageFile);
            reporter.warning(this + " unable to load image " + imageFile);
        }
        image.setSize(width, height);
        
        // Only blocks written straight into the document are chained: the image stores the
        // previous block's name as its text, and the previous block gets the image's name as its
        // caption.
        if (lastBlock != null && container.getKind() == ContainerKind.DOCUMENT) {
            //add reference to the image
            image.setText(lastBlock.getName());
            lastBlock.setCaption(image.getName());
        }
            
        container.addChild(image);
        lastBlock = image;
    }
    
    /**
     * Writes a list element as one ListElement with one ContainerElement per Item. When it is the
     * outermost list, it then writes the objects that its items deferred.
     */
    private void writeList(Element item, Container2 container) throws Exception {
        // Raised so that paragraphs written inside the items do not write pendingIds in the middle
        // of the list.
        nestingDepth++;
        
        ListOrdering ordering = null;
        switch (item.getNodeName()) {
            case UNORDERED_LIST_TAG:
                ordering = ListOrdering.UNORDERER;
                break;
            case NUMBERED_LIST_TAG:
                ordering = ListOrdering.NUMBERED;
                break;
            default:
                throw new Exception(this + " unknown list type: '" + item.getNodeName() + "'");
        }
        
        BulletStyle style = null;
        String type = item.getAttribute("type");
        // Numbered lists always get roman numbering. Unordered ones choose by type: empty gives
        // square, bullet gives round and num gives roman. Any other type throws, and writeElement
        // catches it.
        if (ordering == ListOrdering.NUMBERED) {
            style = BulletStyle.NUMBER_ROMAN;
        } else {
            switch (type) {
                case EMPTY:
                    style = BulletStyle.SQUARE; //square
                    break;
                case BULLET_TYPE:
                    style = BulletStyle.ROUND; //round
                    break;
                case NUM_TYPE:
                    style = BulletStyle.NUMBER_ROMAN; //numbers
                    break;
                default:
                    throw new Exception(this + " unknown bullet type: '" + item.getAttribute("type") + "'");
            }
        }
        
        ListElement list = new ListElement(ordering, style);
        list.setName("story_" + (storyCounter++));
        
        // Unlike paragraphs and images, a list is chained to lastBlock whatever kind of container
        // receives it.
        if (lastBlock != null) {
            //add reference to last element
            list.setText(lastBlock.getName());
            lastBlock.setCaption(list.getName());
        }
        
        // Nesting level: a list inside an item of another list gets index 2.
        listDepth++;
        list.setIndex(listDepth);
        
        NodeList elements = item.getChildNodes();
        for (int k = 0; k < elements.getLength(); k++) {
            Node element = elements.item(k);
            String elementName = element.getNodeName();
            if (element.getNodeType() == Node.ELEMENT_NODE) {
                if (elementName.equals(ITEM_TAG)) {
                    ContainerElement subList = new ContainerElement();
                    NodeList subListElements = ((Element) element).getChildNodes();
                    boolean mainContentFound = false;
                    
                    //read list elements
                    for (int i = 0; i < subListElements.getLength(); i++) {
                        Node subElement = subListElements.item(i);
                        if (subElement.getNodeType() == Node.ELEMENT_NODE) {
                            // The first element child and every Para go into the item. Any other
                            // later child is deferred by raw id, unless already emitted, and
                            // remembered in elementsById if not yet registered. For example, Item
                            // [Para, Table t1, Para] keeps both Paras and queues t1.
                            if (!mainContentFound || subElement.getNodeName().equals("Para")) {
                                writeElement((Element) subElement, (Element) element, subList);
                                mainContentFound = true;
                            } else {
                                //further elements of the item are written after the list
                                Element option = (Element) subElement;
                                String optionId = option.getAttribute("id");
                                if (!emittedIds.contains(optionId)) {
                                    pendingIds.add(optionId);
                                    if (!elementsById.containsKey(optionId)) {
                                        elementsById.put(optionId, option);
                                    }
                                }
                            }
                        }
                    }

                    // An item whose text sits directly in it, without any element child, throws;
                    // an item holding only whitespace becomes an empty item.
                    if (!mainContentFound) { //exceptional case
                        String content = ((Element)element).getTextContent();
                        if (content.trim().length() > 0) {
                            throw new Exception(this + " not managed case. Look at cell table for direct content.");
                        }
                    }
                    //add sub-list, single item
                    list.addItem(subList);
                } else {
                    // A non-Item child is reported and ends the process.
                    ConverterLog.appendLog("error", this + " unknown list item type: '" + element.getNodeName() + "' - file " + currentFile.getPath());
                    reporter.error(this + " unknown list item type: '" + element.getNodeName() + "' - file " + currentFile.getPath());
                    System.exit(0);
                }
            }
        }
        
        listDepth--;
        
        container.addChild(list);
        lastBlock = list;
        
        nestingDepth--;
        /*
        write the elements referenced from the list
        */
        if (nestingDepth == 0) {
            nestingDepth++;
            while (!pendingIds.isEmpty()) {
                // remove(0) takes ids in the order they were queued.
                String id = pendingIds.remove(0);
                //get id and write it for real writing content
                Element xmlFigItem = elementsById.get(id);
                if (xmlFigItem == null) {
                    ConverterLog.appendLog("error", this + " required image, group, table or box not found: " + id);
                    reporter.warning(this + " required image, group, table or box not found: " + id);
                } else {
                    writeElement(xmlFigItem, null, container);
                    // The id is marked emitted after writing, so writeElement's table and box
                    // checks skip the same raw id when it turns up later.
                    emittedIds.add(id);
                }
            }
            nestingDepth--;
        }
    }
    
    /**
     * Writes an anchor paragraph and then lays the box out as a table. The first header cell holds
     * the reference or the Key points title. Numbered lists become header cells with running
     * numbers. Every other child goes into one body cell.
     */
    private void writeBox(Element boxElement, Container2 container) throws Exception {     
        //Box id is used as an anchor in the page to allow link pointing to it
        String id = boxElement.getAttribute("id");
        writeParagraph("[[Box]" + fixId(id) + "]", ANCHOR_STYLE, container);
        
        //Box contents are handled as Table!
        Table table = new Table();
        table.setName("story_" + (storyCounter++));
        
        if (lastBlock != null) {
            //add reference to last element, to have reference for each area of the table
            table.setText(lastBlock.getName());
            lastBlock.setCaption(table.getName());
        }
        
        NodeList mainList = boxElement.getChildNodes();
        
        int rowIndex = 0;
        int numberedListIndex = 0;
        
        //cell to add title and other elements
        TableCell cell = new TableCell(TableSection.HEADER, 0, 0);
        table.addCell(cell);
        TableCell mainCell = null;
        
        boolean keyPointsBox = false;
        
        for (int i = 0; i < mainList.getLength(); i++) {
            Node mainListElement = mainList.item(i);
            String name = mainListElement.getNodeName();
            if (mainListElement.getNodeType() == Node.ELEMENT_NODE) {
                //recognizing a box base on the type of the tab Titolo
                switch (name) {
                    case NUMBERED_LIST_TAG:
                        // A list right after a Key points title goes into column 1 of the current
                        // row, and other lists into column 0; the flag is cleared, so only the
                        // first list is affected.
                        cell = new TableCell(TableSection.HEADER, rowIndex, keyPointsBox ? 1 : 0);
                        keyPointsBox = false;
                        table.addCell(cell);
                        NodeList columns = ((Element) mainListElement).getChildNodes();
                        for (int k = 0; k < columns.getLength(); k++) {
                            Node column = columns.item(k);
                            if (column.getNodeType() == Node.ELEMENT_NODE) {
                                if (column.getNodeName().equals(ITEM_TAG)) {
                                    // Numbering runs across all numbered lists of one box, so
                                    // lists of 2 and 3 items are numbered 1 to 5; each item's
                                    // whole text becomes one BoxItem paragraph.
                                    numberedListIndex++;
                                    writeParagraph(numberedListIndex + ". " + getText((Element) column), BOX_ITEM_STYLE, cell);
                                    continue;
                                } else {
                                    throw new Exception(this + " invalid column element. '" + ROW_TAG + "'expected, '" + column.getNodeName() + "' found");
                                }
                            }
                        }
                        rowIndex++;
                        break;
                    case "Titolo":
                        String text = getText((Element) mainListElement).trim();
                        
                        // A Key points title is written as BoxTitle into the current cell and does
                        // not advance the row.
                        if (text.equals(KEY_POINTS_TEXT)) {
                            writeParagraph(text, BOX_TITLE_STYLE, cell);
                            keyPointsBox = true;
                            break;
                        }
                        
                        // Other titles are split at single spaces. The first two words go to the
                        // current cell as table_ref, and the rest go to column 1 of this row: "Box
                        // 2 Key doses" gives "Box 2" and "Key doses". With fewer than two words,
                        // parts[1] throws and writeElement drops the box.
                        String[] parts = text.split(" ");
                        writeParagraph(parts[0] + " " + parts[1], "table_ref", cell); //suppose that title is written correctly
                        
                        cell = new TableCell(TableSection.HEADER, rowIndex, 1);
                        String title = "";
                        for (int k = 2; k < parts.length; k++) {
                            if (title.length() > 0) {
                                title += " ";
                            }
                            title += parts[k];
                        }
                        
                        writeParagraph(title, "table_title", cell);
                        table.addCell(cell);
                        rowIndex++;
                        break;
                    default:
                        // All remaining children share one body cell, created for the first of
                        // them, with the box as parent so that Para becomes Para_Box.
                        if (mainCell == null) {
                            mainCell = new TableCell(TableSection.BODY, rowIndex, 0);
                            table.addCell(mainCell);
                            rowIndex++;
                        }
                        writeElement((Element) mainListElement, boxElement, mainCell);
                    }
            }
        }

        // The table is added and chained only after every row is built; an exception earlier
        // leaves just the anchor paragraph.
        container.addChild(table);
        lastBlock = table;
    }
    
    /**
     * Writes an anchor paragraph and then builds a Table from a title or caption and the rows of
     * thead, tbody and tfoot, keeping a running row index. The table is added to the container as
     * one block chained to the previous one.
     */
    private void writeTable(Element tableElement, Container2 container) throws Exception {
        //table id is used as an anchor in the page
        String id = tableElement.getAttribute("id");
        writeParagraph("[[Table]" + fixId(id) + "]", ANCHOR_STYLE, container);
        
        Table table = new Table();
        table.setName("story_" + (storyCounter++));
        
        if (lastBlock != null) {
            //add reference to last element, to have reference for each area of the table
            table.setText(lastBlock.getName());
            lastBlock.setCaption(table.getName());
        }
        
        NodeList mainList = tableElement.getChildNodes();
        
        int rowIndex = 0;
        for (int i = 0; i < mainList.getLength(); i++) {
            //cicle through elements, to be handled accordingly to the type
            Node mainListElement = mainList.item(i);
            String name = mainListElement.getNodeName();
            if (mainListElement.getNodeType() == Node.ELEMENT_NODE) {
                switch (name) {
                    case TITLE_TAG:
                    case CAPTION_TAG:
                        //table title
                        String text = getText((Element)mainListElement);
                        // Title split: "Table 3 Study results" gives "Table 3" in column 0 and
                        // "Study results" in column 1 of header row 0; a title with fewer than two
                        // words ends the process.
                        String[] parts = text.split(" ");
                        TableCell cell = new TableCell(TableSection.HEADER, 0, 0);
                        table.addCell(cell);
                        if (parts.length < 2) {
                            ConverterLog.appendLog("fatal", this + " FATAL ERROR: invalid table found. Please add title in document: " + currentFile.getPath());
                            reporter.error(this + " FATAL ERROR: invalid table found. Please add title in document: " + currentFile.getPath());
                            System.exit(0);
                        }
                        writeParagraph(parts[0] + " " + parts[1], "table_ref", cell); //suppose that title is written correctly
                        
                        cell = new TableCell(TableSection.HEADER, 0, 1);
                        String title = "";
                        for (int k = 2; k < parts.length; k++) {
                            if (title.length() > 0) {
                                title += " ";
                            }
                            title += parts[k];
                        }

                        writeParagraph(title, "table_title", cell);
                        table.addCell(cell);
                        rowIndex++;
                        break;
                    case THEAD_TAG:
                    case TBODY_TAG:
                    case TFOOT_TAG:
                        NodeList columns = ((Element) mainListElement).getChildNodes();

                        for (int k = 0; k < columns.getLength(); k++) {
                            Node column = columns.item(k);
                            if (column.getNodeType() == Node.ELEMENT_NODE) {
                                if (column.getNodeName().equals(ROW_TAG)) {
                                    TableSection section;
                                    switch (name) {
                                        case THEAD_TAG:
                                            section = TableSection.HEADER;
                                            break;
                                        case TFOOT_TAG:
                                            section = TableSection.FOOTER;
                                            break;
                                        case TBODY_TAG:
                                            section = TableSection.BODY;
                                            break;
                                        default:
                                            section = TableSection.BODY;
                                    }
                                    // writeTableSection returns the last row it used, which lists
                                    // in cells can push forward; the increment then starts the
                                    // next tr on a fresh row.
                                    rowIndex = writeTableSection(section, (Element) column, rowIndex, table);
                                    rowIndex++;
                                    continue;
                                } else {
                                    throw new Exception(this + " invalid column element. '" + ROW_TAG + "'expected, '" + column.getNodeName() + "' found");
                                }
                            }
                        }
                        break;
                    case HTML_TABLE_TAG: //nested table element: restart with its children
                        // A nested table element replaces the node list being scanned. Setting i
                        // to -1 makes the loop restart at its first child, and children of the
                        // outer element after it are not visited.
                        mainList = ((Element) mainListElement).getChildNodes();
                        i = -1;
                        break;
                    default:
                        // Any other element child ends the process.
                        ConverterLog.appendLog("fatal", this + " unknown table structure: " + name + " - table id: " + tableElement.getAttribute("id") + " - " + currentFile.getName());
                        reporter.error(this + " unknown table structure: " + name + " - table id: " + tableElement.getAttribute("id") + " - " + currentFile.getName());
                        System.exit(0);
                }
            }
        }
        
        container.addChild(table);
        lastBlock = table;
    }
    
    /**
     * Writes one tr element. Each td becomes a cell at the current row and next column. Lists
     * inside it go through writeListInCell, and other element children go through writeElement
     * with the td as parent, giving Para_td. A td holding only text is written as table_footer.
     * Returns the row index reached.
     */
    private final int writeTableSection(TableSection section, Element tbody, int rowIndex, Table table) throws Exception {
        //cycle through cells of the row
        NodeList rows = tbody.getChildNodes();
        int columnIndex = 0;
        for (int k = 0; k < rows.getLength(); k++) {
            Node row = rows.item(k);
            if (row.getNodeType() == Node.ELEMENT_NODE) {
                if (row.getNodeName().equals(CELL_TAG)) {
                    TableCell cell = new TableCell(section, rowIndex, columnIndex);
                    table.addCell(cell);
                    columnIndex++;
                    NodeList cellElements = ((Element) row).getChildNodes();
                    boolean listFound = false;
                    for (int i = 0; i < cellElements.getLength(); i++) {
                        Node cellElement = cellElements.item(i);
                        if (cellElement.getNodeType() == Node.ELEMENT_NODE) {
                            if (cellElement.getNodeName().equals(UNORDERED_LIST_TAG) || cellElement.getNodeName().equals(NUMBERED_LIST_TAG)) {
                                // A list may add rows, and later cells of the same tr then use the
                                // advanced row index.
                                rowIndex = writeListInCell((Element) cellElement, table, cell);
                            } else {
                                writeElement((Element) cellElement, (Element) row, cell);
                            }
                            listFound = true;
                        }
                    }
                    
                    // listFound becomes true for any element child, so this text fallback runs
                    // only for cells without element children: <td>12</td> gives a table_footer
                    // paragraph "12".
                    if (!listFound) {
                        String content = ((Element)row).getTextContent();
                        if (content.trim().length() > 0) {
                            writeStyledElement((Element) row, "table_footer", cell);
                        }
                    }
                    continue;
                } else {
                    throw new Exception(this + " invalid column element. '" + CELL_TAG + "'expected, '" + row.getNodeName() + "' found");
                }
            }
        }
        return rowIndex;
    }
    
    /**
     * Spreads a list over table rows. The first item's first element goes into the given cell as
     * listfirst. Each later item's first element goes into a new body cell in column 0 of the next
     * row. Every further element of an item gets its own new row, in column 1 beside an empty
     * column-0 cell. Returns the last row index used.
     */
    private int writeListInCell(Element list, Table table, TableCell cell) throws IOException {
        NodeList elements = list.getChildNodes();
        // The row counter starts from the given cell's column index. With a cell in column 0 and
        // items [A] and [B, C], A fills the cell, B goes to row 1 column 0, C goes to row 2 column
        // 1, and 2 is returned.
        int rowIndex = cell.getColumn();
        boolean firstElement = true;
        for (int k = 0; k < elements.getLength(); k++) {
            Node element = elements.item(k);
            if (element.getNodeType() == Node.ELEMENT_NODE) {                       
                NodeList subElements = ((Element) element).getChildNodes();
                boolean firstSubelement = true;
                for (int i = 0; i < subElements.getLength(); i++) {
                    Node subElement = subElements.item(i);
                    if (subElement.getNodeType() == Node.ELEMENT_NODE) {
                        if (firstSubelement) {
                            if (!firstElement) {
                                rowIndex++;
                                cell = new TableCell(TableSection.BODY, rowIndex, 0);
                                table.addCell(cell);
                            }
                            writeStyledElement((Element) subElement, LIST_FIRST_STYLE, cell);
                            firstSubelement = false;
                            firstElement = false;
                        } else {
                            rowIndex++;
                            table.addCell(new TableCell(TableSection.BODY, rowIndex, 0));
                            cell = new TableCell(TableSection.BODY, rowIndex, 1);
                            table.addCell(cell);
                            writeStyledElement((Element) subElement, LIST_OTHER_STYLE, cell);
                        }
                    }
                }   
            }
        }
        return rowIndex;
    }
    
    /**
     * Converts the element to marked-up text with getText and writes it as one paragraph in the
     * given style.
     */
    private void writeStyledElement(Element element, String style, Container2 container) throws IOException {
        String htmlText = getText(element);
        //secondary list lines lose their leading dash
        if (style.equals(LIST_OTHER_STYLE) && htmlText.trim().startsWith("–")) {
            htmlText = htmlText.trim().substring(1).trim();
        }
        writeParagraph(htmlText, style, container);
    }
    
    /**
     * Creates one TextElement with the named style and marked-up text and adds it to the
     * container. It chains the paragraph to the previous document-level block and, at top level,
     * writes any queued objects after it.
     */
    private void writeParagraph(String htmlText, String elementName, Container2 container) throws IOException {
        // Null or empty text writes nothing and uses no story number, so empty author fields and a
        // Key points title produce no paragraph.
        if (htmlText == null || htmlText.length() == 0) {
            return;
        }
        
        // A name missing from styles gives null here.
        StyleOverride style = (StyleOverride) styles.get(elementName);
        TextElement paragraph = new TextElement();
        paragraph.setFont(style);
        
        // The style name also becomes the font family.
        paragraph.setFontFamily(elementName);
        
        paragraph.setName("story_" + (storyCounter++)); //setting up id to paragraph
        
        paragraph.setWrapping(false);   
        // A trailing <br> ends the paragraph, and every space becomes <bl>, including spaces
        // inside link markup: "a b" becomes "a<bl>b<br>".
        paragraph.setFontStyle((htmlText + "<br>").replaceAll(" ", "<bl>"));
        
        // Chaining happens only in the document: the new paragraph stores the previous block's
        // name as its text, and the previous block gets this paragraph's name as caption.
        if (lastBlock != null && container.getKind() == ContainerKind.DOCUMENT) {
            paragraph.setText(lastBlock.getName()); //is used by layout
            
            //add reference to this paragraph from last block
            lastBlock.setCaption(paragraph.getName());
        }

        container.addChild(paragraph);
        lastBlock = paragraph;
        
        // At top level the queue is written out. Each queued id is written after this paragraph
        // into the same container and then marked emitted, and ids queued during those writes are
        // handled by the same loop. Depth is raised around each write so that nested paragraphs do
        // not start a round of their own. A missing id only gets a warning.
        if (nestingDepth == 0) {
            //load eventual inline elements            
            while (!pendingIds.isEmpty()) {
                nestingDepth++;
                String id = pendingIds.remove(0);
                Element element = elementsById.get(id);
                if (element == null) {
                    ConverterLog.appendLog("error", this + " required image, group, table or box not found: " + id);
                    reporter.warning(this + " required image, group, table or box not found: " + id);
                } else {
                    writeElement(element, null, container);
                    emittedIds.add(id);
                }
                
                nestingDepth--;
            }           
        }
    }
    
    /**
     * Returns the text of an element, with inline styling and links converted to markup.
     * @param element
     * @return
     * @throws IOException 
     */
    public String getText(Element element) throws IOException {
        String result = "";
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node node = children.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                result += getText((Element) node);
            } else if (node.getNodeType() == Node.TEXT_NODE) {
                String localText = ((Text) node).getTextContent(); 
                String htmlText = "";
                for (int k = 0; k < localText.length(); k++) {
                    switch (localText.charAt(k)) {
                        case '<':
                            htmlText += "<lt>";
                            break;
                        case '>':
                            htmlText += "<gt>";
                            break;
                        default:
                            htmlText += localText.charAt(k);
                            break;
                    }
                }
                result += htmlText;
            }
        }
        
        //handle tags
        String elementName = element.getNodeName();
        // Markers are not closed with a slash; the same tag opens and closes, as in "<b>x<b>", and
        // grassitalico closes in reverse order, "<b><i>x<i><b>". An unknown type only warns and
        // leaves the text unwrapped.
        if (elementName.equals(EMPHASIS_TAG)) {
            String typeValue = "";
            String typeValue2 = "";
            switch (element.getAttribute("type")) {
                case "grassetto":
                    typeValue = "<b>";
                    typeValue2 = "<b>";
                    break;
                case "italico":
                    typeValue = "<i>";
                    typeValue2 = "<i>";
                    break;
                case "grassitalico":
                    typeValue = "<b><i>";
                    typeValue2 = "<i><b>";
                    break;
                default:
                    reporter.warning(this + " unknown styling attribute: '" + element.getAttribute("type") + "'");
            }
            result = typeValue + result + typeValue2;
        } else if (elementName.equals(BR_TAG)) {
            result = "<np>"; //the break tag is only a paragraph
        } else if (elementName.equals(SUP_TAG)) {
            // sup and sub use the same paired markers, as in "<sup>2<sup>".
            result = "<sup>" + result + "<sup>";
        } else if (elementName.equals(SUB_TAG)) {
            result = "<sub>" + result + "<sub>";
        } else if (elementName.equals(LINK_TAG)) {
            String rel = element.getAttribute("rel");
            String link = element.getAttribute("href");
            String linkClass = element.getAttribute("tipo");
            // An inline link becomes a placeholder carrying its rel, as in [[PlaceHolder href="f1"
            // rel="inline"]]; any text inside it is reported and dropped.
            if (rel != null && rel.equals("inline")) {
                if (result.trim().length() > 0) {
                    ConverterLog.appendLog("information", this + " the placeholder has content:  " + result.trim());
                    reporter.warning(this + " the placeholder has content:  " + result.trim());
                }
                
                result = "[[PlaceHolder href=\"" + fixId(link) + "\" rel=\"" + rel + "\"]]";
                placeholderIds.add(link); //just add it as a placeholder (string), it's not an id
            } else if (result.trim().length() == 0) {
                String clasz = element.getAttribute("class");
                if (clasz.equals("placeholder")) {                    
                    result = "[[PlaceHolder href=\"" + fixId(link) + "\"]]";
                    placeholderIds.add(link); //just add it as a placeholder (string), it's not an id
                } else {
                    ConverterLog.appendLog("error", this + " empty link content found in chapter " + chapterNumber + " (" + currentFile.getName() + ")");
                    reporter.warning(this + " empty link content found in chapter " + chapterNumber + " (" + currentFile.getName() + ")");
                }
            } else {
                String href = fixId(link);
                // Links starting with http: keep their href; all others are resolved through the
                // id maps.
                if (!href.startsWith("http:")) {
                    try {
                        
                        // An href unknown to registerIds makes unboxing the null chapter number
                        // throw; that lands in the warning branch and keeps the href as it is.
                        int chapterNumber = idChapterNumbers.get(href);
                        String fileName = idFileNames.get(href);
                        
                        // A target in another file is prefixed with that file's page. A positive
                        // chapter number gives a page such as 3.html#t1; otherwise the page name
                        // comes from FileRef.withExtension on the target's file name. A target in
                        // the current file keeps the bare id.
                        if (fileName != null && !fileName.equals(currentFile.getName())) {
                            //if the chapter number is not used, use the file
                            String temp;
                            if (chapterNumber <= 0) {
                                temp = fileName;
                            } else {
                                temp = ("" + chapterNumber);
                            }
                            String htmlFile = new FileRef(temp).withExtension(".html").getName();
                            href = htmlFile + "#" + href;
                        } else if (fileName == null) {
                            ConverterLog.appendLog("fatal", this + " FATAL: invalid href found " + href + " - " + currentFile.getName());
                            reporter.error(this + " FATAL: invalid href found " + href + " - " + currentFile.getName());
                            System.exit(0);
                        }
                    } catch (Exception ex) {
                        ConverterLog.appendLog("warning", this + " WARNING: not matching internal id found " + href + " - " + currentFile.getName());
                        reporter.warning(this + " WARNING: not matching internal id found " + href + " - " + currentFile.getName());
                    }
                }

                // The trimmed content goes inside the link markup, as in [[Link href="3.html#t1"
                // tipo="tabref"]Table 1].
                result = "[[Link href=\"" + href + "\" tipo=\"" + element.getAttribute("tipo") + "\"]" + result.trim() + "]";
            }
            
            //queue referenced figures, tables and boxes to be written
            if (linkClass.trim().equals("imageref") || linkClass.trim().equals("tabref") || linkClass.trim().equals("boxref")) {
                if (!pendingIds.contains(link) && !emittedIds.contains(link)) {
                    pendingIds.add(link);
                }
            }
        }
        return result;
    }
    
    /**
     * Returns an id that is not purely numeric, prefixing ids that start with an underscore.
     * @param id original id to be fixed
     * @return the fixed id
     */
    private final String fixId(String id) {
        try {
            Integer.parseInt(id);
            ConverterLog.appendLog("information", this + " invalid id automatically corrected " + id + " (file: " + currentFile.getName() + ")");
            reporter.warning(this + " invalid id automatically corrected " + id + " (file: " + currentFile.getName() + ")");
            return "pwid_" + id;
        } catch(Exception ex) {
            //not a number
        }
        
        if (id.startsWith("_")) {
            return "cid" + id;
        } else {
            return id;
        }
    }
    
    /**
     * Creates one StyleOverride per known style name, taking size, alignment and flags from the
     * same array position, and stores it under its name; since both flag arrays are all false, no
     * style ends up bold or italic.
     */
    private final void initStyles() {
        for (int i = 0; i < knownStyleNames.size(); i++) {
            TextStyle style = new StyleOverride();
            style.setCaption(knownStyleNames.get(i));
            style.setBold(italicFlags[i]);
            style.setItalic(boldFlags[i]);
            style.setFontSize(fontSizes[i]);
            style.setAlignment(alignments[i]);
            
            styles.put(style.getCaption(), style);
        }
    }
    
    /**
     * Default page layout named main: 210 by 297 mm, the A4 size, with 15 mm margins on every
     * side, converted to points through Units.mmToPoints.
     */
    private void initLayout() {
        PageSetup layout = new PageSetup();
        layout.setName("main");
        layout.setRotation(Units.mmToPoints(10));
        layout.setMarginLeft(Units.mmToPoints(15));
        layout.setMarginTop(Units.mmToPoints(15));
        layout.setMarginRight(Units.mmToPoints(15));
        layout.setMarginBottom(Units.mmToPoints(15));
        layout.setWidth(Units.mmToPoints(210));
        layout.setHeight(Units.mmToPoints(297));
        layout.setOffsetX(0);
        layout.setOffsetY(0);
        layout.setCopies(1);
        layout.setScale(0);
        layout.setPageCount(0);
        document.setDefaultLayout(layout);
    }

    /**
     * Returns the renderer created in the constructor; its document is complete when the
     * constructor returns, or partial if the conversion stopped on an exception.
     */
    @Override
    public PageRenderer provide() {
        return renderer;
    }
}
