package unnamed;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes a table as {@link TableReader} reads it, one row element of col elements per row.
 */
public class TableWriter {

	public static void writeTable(Table3 table, String path) throws ParserConfigurationException, TransformerException {
		Document doc = newDocument("table");
		// Every row is written at the full column count.
		for (int r = 0; r < table.getRowCount(); r++) {
			Element row = add(doc.getDocumentElement(), "row");
			for (int c = 0; c < table.getColumnCount(); c++) {
				String cell = table.getCell(r, c);
				// A null cell is written as empty, so it reads back as "".
				add(row, "col").setTextContent(cell == null ? "" : cell);
			}
		}
		save(doc, path);
	}

	/** A new document with a root element of the given name. */
	static Document newDocument(String root) throws ParserConfigurationException {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		doc.appendChild(doc.createElement(root));
		return doc;
	}

	/** Appends a new element of the given name to the parent and returns it. */
	static Element add(Element parent, String name) {
		Element e = parent.getOwnerDocument().createElement(name);
		parent.appendChild(e);
		return e;
	}

	/** Writes the document, indented, into the file, making its folder if needed. */
	static void save(Document doc, String path) throws TransformerException {
		File file = new File(path);
		// A bare file name has no parent folder and goes into the current folder.
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		Transformer t = TransformerFactory.newInstance().newTransformer();
		// The indentation adds whitespace only between elements, which TableReader skips.
		t.setOutputProperty(OutputKeys.INDENT, "yes");
		t.transform(new DOMSource(doc), new StreamResult(file));
	}
}
