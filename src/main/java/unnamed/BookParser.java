/*
 * Reads a book description from XML into a docs path, an images path and an ordered list of
 * volumes, each holding page and range entries. All parsing happens in the constructor: it takes
 * the first <book> element and walks its element children, letting <paths> set both paths and
 * handing <structure> to parseStructure, which builds one BookVolume per <volume> and fills it
 * through parseVolume before adding it. At every level only the expected tags are accepted and any
 * other element throws, while text and comment nodes are passed over. The getters only read what
 * the constructor left behind.
 */
package unnamed;

import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BookParser {

    /**
     * Stays null when the book has no <paths> element; a later <paths> overwrites an earlier one.
     */
    private String docsPath;
    private String imagesPath;

    /**
     * Volumes in the order their <volume> elements appear.
     */
    private ArrayList<BookVolume> volumes = new ArrayList<>();

    /**
     * Any parse error or unexpected tag aborts construction with an exception, so a BookParser
     * exists only for a fully read book.
     */
    public BookParser(FileRef file) throws Exception {
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        // Do not resolve external entities or DTDs
        builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

        DocumentBuilder builder = builderFactory.newDocumentBuilder();
        Document document = builder.parse(file);
        // Merges adjacent text nodes so each run of text is a single node.
        document.getDocumentElement().normalize();

        // Only the first <book> in the document is read; with none, root is null and the next line
        // throws NullPointerException.
        Element root = (Element) document.getElementsByTagName("book").item(0);

        NodeList nodes = root.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {

            Node node = nodes.item(i);
            // Whitespace text and comments between tags are skipped here; only elements are
            // checked against the allowed names.
            if (node.getNodeType() == Node.ELEMENT_NODE) {

                Element elt = (Element) node;
                switch (elt.getNodeName()) {
                    case "paths":
                        this.docsPath = elt.getAttribute("docs");
                        this.imagesPath = elt.getAttribute("images");
                        break;
                    case "structure":
                        parseStructure(elt);
                        break;
                    default:
                        throw new Exception(this + " invalid tag found '" + elt.getNodeName() + "' in <book>");
                }
            }
        }
    }

    private void parseStructure(Element elt) throws Exception {
        NodeList nodes = elt.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {

            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {

                Element elt2 = (Element) node;
                if (elt2.getNodeName().equals("volume")) {

                    BookVolume volume = new BookVolume();
                    volume.setTitle(elt2.getAttribute("title"));
                    // The volume is filled before being added, so a bad child tag throws before a
                    // partial volume reaches the list.
                    parseVolume(elt2, volume);
                    volumes.add(volume);
                } else {
                    throw new Exception(this + " invalid tag found '" + elt2.getNodeName() + "' in <structure>");
                }
            }
        }
    }

    private void parseVolume(Element elt2, BookVolume volume) throws Exception {
        NodeList nodes = elt2.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {

            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {

                Element elt3 = (Element) node;
                switch (elt3.getNodeName()) {
                    case "range":

                        String filename = elt3.getAttribute("filename_suffix");
                        // The bounds go through Integer.parseInt, so a missing or non-numeric
                        // first or last throws NumberFormatException and ends the whole parse.
                        int first = Integer.parseInt(elt3.getAttribute("first"));
                        int last = Integer.parseInt(elt3.getAttribute("last"));
                        volume.addEntry(new RangeEntry(filename, first, last));
                        break;
                    case "page":

                        volume.addEntry(new PageEntry(elt3.getAttribute("filename")));
                        break;
                    default:
                        throw new Exception(this + " invalid tag found '" + elt3.getNodeName() + "' in <book>");
                }
            }
        }
    }

    /**
     * @return the docsPath
     */
    public String getDocsPath() {
        return docsPath;
    }

    /**
     * @return the imagesPath
     */
    public String getImagesPath() {
        return imagesPath;
    }

    /**
     * @return the volumes
     */
    public ArrayList<BookVolume> getVolumes() {
        // Returns the parser's own list, so changes made through it are seen by later callers.
        return volumes;
    }
}
