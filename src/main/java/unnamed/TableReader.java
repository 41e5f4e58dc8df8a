package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads a table file, &lt;table&gt;&lt;row&gt;&lt;col&gt;text&lt;/col&gt;...&lt;/row&gt;...&lt;/table&gt;, as
 * {@link SkillsCsvConverter} and {@link TableWriter} write it. Short rows are padded with empty
 * cells; a missing file reads as a table of two empty header rows.
 */
public class TableReader {

	public static Table3 readTable(String path) throws IOException, ParserConfigurationException, SAXException {
		Document doc = parse(path);
		ArrayList<String[]> rows = new ArrayList<>();
		// Starting at one column gives even an empty table one column.
		int columns = 1;
		// A missing file gives a null root, for which children returns an empty list.
		for (Element row : children(doc == null ? null : doc.getDocumentElement(), "row")) {
			ArrayList<Element> cols = children(row, "col");
			String[] cells = new String[cols.size()];
			for (int c = 0; c < cells.length; c++)
				cells[c] = cols.get(c).getTextContent();
			rows.add(cells);
			columns = Math.max(columns, cells.length);
		}
		// Tables with fewer than two rows are padded with empty rows.
		while (rows.size() < 2)
			rows.add(new String[0]);
		Table3 table = new Table3(rows.size(), columns);
		for (int r = 0; r < rows.size(); r++)
			for (int c = 0; c < columns; c++)
				table.setCell(c < rows.get(r).length ? rows.get(r)[c] : "", r, c);
		return table;
	}

	/** The document in the file, or null when there is no such file yet. */
	static Document parse(String path) throws IOException, ParserConfigurationException, SAXException {
		File file = new File(path);
		return file.exists() ? DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file) : null;
	}

	/** The child elements of the given name, in order; none for a null parent. */
	static ArrayList<Element> children(Element parent, String name) {
		ArrayList<Element> list = new ArrayList<>();
		if (parent != null) {
			NodeList nodes = parent.getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++)
				if (nodes.item(i) instanceof Element && nodes.item(i).getNodeName().equals(name))
					list.add((Element) nodes.item(i));
		}
		return list;
	}

	/** The first child element of the given name, or null. */
	static Element child(Element parent, String name) {
		ArrayList<Element> list = children(parent, name);
		return list.isEmpty() ? null : list.get(0);
	}
}
