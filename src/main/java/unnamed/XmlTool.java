package unnamed;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base of the small tools that check XML files through the JDK's DOM parser.
 */
public class XmlTool {

	/**
	 * Parses the file without namespaces, so tags keep their prefix ("ch:..."); a file that cannot
	 * be read throws.
	 */
	protected Document parseDocument(File file) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		} catch (Exception e) {
			throw new IllegalArgumentException("unreadable XML: " + file, e);
		}
	}

	/**
	 * The first element with the tag below the element, searched depth first; null when none.
	 */
	protected Element findChild(Element element, String tag) {
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				if (((Element) child).getTagName().equals(tag)) {
					return (Element) child;
				}
				Element found = findChild((Element) child, tag);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
