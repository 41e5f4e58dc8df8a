/*
 * Reads Color elements from a parsed resources XML stream and stores each one as a Swatch in the
 * document's colors map, keyed by its Self id. Other element names and non-element children are
 * ignored.
 */
package unnamed;

import java.io.InputStream;

public class ColorReader {

    /**
     * Reads a color entry from graphics resources. 
     */
    public static final void readColors(DocumentLoader document, InputStream in) throws ParseException2 {
        XmlReader parser = new XmlReader();
        XmlDocument xml = parser.parse(in);
        XmlElement resources = xml.getRoot();
        XmlElement child;
        XmlNode2 node;

        for (int i = 0; i < resources.getChildCount(); ++i) {
            node = resources.getChild(i);
            // only element nodes are handled
            if (node.getType() != 0)
                continue;
            child = (XmlElement) node;
            
            if (child.getName().equals("Color")) {
            	readColor(document, child);
            } 
        }
    }
    
    /**
     * Reads a color definition. 
     */
    private static void readColor(DocumentLoader document, XmlElement color) {
        // The first definition of an id wins; later duplicates are skipped before any other
        // attribute is read.
        String key = color.getAttribute("Self").getValue();
        if (document.colors.containsKey(key)) {
        	return;
        }
        String value = color.getAttribute("ColorValue").getValue();
        String model = color.getAttribute("Space").getValue();
        Swatch colorSettings;
        // Colors without a ColorValue are not stored, so lookups by that id find nothing.
        if (value != null) {
	        colorSettings = new Swatch();
	        colorSettings.setLabelName(key);
	        colorSettings.setColorValues(value);
	        colorSettings.setColorModel(model);
	        colorSettings.refreshDisplayColor();
	        document.colors.put(key, colorSettings);
        }
    }
}
