/*
 * Parses the package manifest and passes a non-empty CMYKProfile attribute to IdmlUtil as the
 * profile name. It then walks the root's element children and hands each referenced src path to
 * the matching DocumentLoader method, in document order.
 */
package unnamed;

import java.io.InputStream;

public class PackageReader {

	/**
	 * Loads mainfest and initializes the document.
	 */
	public static final void readPackage(DocumentLoader document, InputStream in) throws Exception {
        XmlReader parser = new XmlReader();
        XmlDocument xml = parser.parse(in);
        XmlElement manifest = xml.getRoot();

        XmlElement child;
        XmlNode2 node;
        String elementName;
        
        XmlAttribute profile = manifest.getAttribute("CMYKProfile");
        String rgbProfile = profile.getValue();
        if (rgbProfile != null && rgbProfile.length() > 0)
        	IdmlUtil.setProfileName(rgbProfile);
        
        for (int i = 0; i < manifest.getChildCount(); ++i) {
            node = manifest.getChild(i);
            // only element nodes are handled
            if (node.getType() != 0)
                continue;
            child = (XmlElement) node;
            
            elementName = child.getName();
            // Master spreads and spreads share loadSpread. Styles entries go to loadGraphics and
            // Graphic entries to loadPreferences, while Story entries and unknown names load
            // nothing.
            if (elementName.equals("idPkg:MasterSpread") || elementName.equals("idPkg:Spread")) {
                document.loadSpread(child.getAttribute("src").getValue());
            } else if (elementName.equals("idPkg:Styles")) {
            	document.loadGraphics(child.getAttribute("src").getValue());
            } else if (elementName.equals("idPkg:Graphic")) {
            	document.loadPreferences(child.getAttribute("src").getValue());
            } else if (elementName.equals("idPkg:Story")) {
            }
        }
	}
}
