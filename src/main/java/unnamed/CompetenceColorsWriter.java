/*
 * Builds a colors document with one color element per map entry and saves it to the path, in the
 * shape the reader parses back.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import garrovel.common.graphics.Color3;

/**
 * Writes the department colours as {@link CompetenceColorsReader} reads them.
 */
public class CompetenceColorsWriter {

	public static void writeCompetenceColors(HashMap<String, Color3> colors, String path) throws ParserConfigurationException, TransformerException {
		Document doc = TableWriter.newDocument("colors");
		// Elements follow the HashMap's iteration order, which is unspecified.
		for (Map.Entry<String, Color3> c : colors.entrySet()) {
			Element e = TableWriter.add(doc.getDocumentElement(), "color");
			e.setAttribute("name", c.getKey());
			// The mask keeps only the low 24 bits and %06x pads to six digits, so 255, 128, 0
			// gives "#ff8000".
			e.setAttribute("rgb", String.format("#%06x", c.getValue().getRGB() & 0xffffff));
		}
		TableWriter.save(doc, path);
	}
}
