/*
 * Builds the metadata of one published act from an XML file. Year, issue and sequence come from
 * the underscore-separated file name, while titles and the page range come from a recursive walk
 * over the parsed element tree. The no-argument constructor leaves every field at its default.
 */
package garrovel.projects.fedlex;

import java.util.List;

import org.w3c.dom.Element;

import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;

import unnamed.FileRef;

public class FedlexDocument {

	public FileRef file;
	public String displayName;
	public String partTitle;
	public String docTitle;
	public int year;
	public int issue;
	public int sequence;
	public int firstPage;
	public int lastPage;

	//---------------------------------------------------------------------------------

	public FedlexDocument(FileRef fileRef) {
		file = fileRef;
		String basename = fileRef.name().replaceAll(".xml", "");
		// A name like x_1990_12_3.xml gives year 1990, issue 12 and sequence 3. Fewer than four
		// parts, or non-numeric parts, throw.
		String[] nameElements = basename.split("_");
		year = Integer.parseInt(nameElements[1]);
		issue = Integer.parseInt(nameElements[2]);
		sequence = Integer.parseInt(nameElements[3]);
		XmlReader e = XmlWriter.parse(fileRef);
		parseNode(e);
	}

	public FedlexDocument() {}

	//---------------------------------------------------------------------------------

	private void parseNode(XmlReader e) {
		if (e.isElement()) {
			Element elem = e.element();
			switch (elem.getTagName()) {
				case "publication":
					partTitle = elem.getAttribute("partTitle");
					displayName = elem.getAttribute("showAs");
					break;
				case "ch:actFirstPageNumber":
					firstPage = Integer.parseInt(elem.getAttribute("value"));
					break;
				case "ch:actLastPageNumber":
					lastPage = Integer.parseInt(elem.getAttribute("value"));
					break;
				case "docTitle":
					docTitle = collectText(e);
			}
			// Children of every element are visited, so matching tags are found at any depth, and
			// a later match overwrites an earlier value.
			List<XmlReader> children = e.children();
			for (int i=0; i < children.size(); i++) {
				parseNode(children.get(i));
			}
		}
	}

	private String collectText(XmlReader e) {
		String entry = e.text();
		List<XmlReader> children = e.children();
		for (int i=0; i < children.size(); i++) {
			// Only text children are joined, separated by spaces; nested elements inside the title
			// are skipped.
			if (children.get(i).isText()) {
				if (entry.length() > 0) entry += " ";
				entry += collectText(children.get(i));
			}
		}
		return entry;
	}

	//---------------------------------------------------------------------------------

}
