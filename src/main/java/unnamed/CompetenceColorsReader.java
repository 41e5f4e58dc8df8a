/*
 * Turns a colour file into a map from department name to colour, splitting each color element's
 * hex rgb attribute into its red, green and blue bytes.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import garrovel.common.graphics.Color3;

/**
 * Reads the department colours, &lt;colors&gt;&lt;color name="..." rgb="#rrggbb"/&gt;...; a missing
 * file holds none.
 */
public class CompetenceColorsReader {

	public static HashMap<String, Color3> readCompetenceColors(String path) throws IOException, ParserConfigurationException, SAXException {
		Document doc = TableReader.parse(path);
		HashMap<String, Color3> colors = new HashMap<>();
		for (Element e : TableReader.children(doc == null ? null : doc.getDocumentElement(), "color")) {
			// substring(1) drops the leading '#', so "#ff8000" parses to 0xff8000; an empty or
			// non-hex attribute throws instead of being skipped.
			int rgb = Integer.parseInt(e.getAttribute("rgb").substring(1), 16);
			// A name that occurs twice keeps the colour of its last element.
			colors.put(e.getAttribute("name"), new Color3(rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255));
		}
		return colors;
	}
}
