/*
 * Checks that each act title in the XML files appears as a "titre" block on the act's first page
 * in the matching OCD document. loadEntries collects the XML entries, sorts them so the acts of
 * one document are adjacent, and loads every OCD document keyed by file name. checkTitles then
 * walks the entries, holding one document and one page in memory at a time. It prints each entry
 * whose title it cannot find, followed by the last titre text seen on that page.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import garrovel.common.Level2;
import garrovel.common.Log;
import garrovel.ocd.OCD;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.lists.OCDBlocks;

public class TitlePageChecker extends XmlTool {

	private static final String baseDir = "C:\\Users\\user\\Desktop\\PON";

	private static final String ntosoDir = "C:\\Users\\user\\Desktop\\PON\\akomaNtoso";

	private ArrayList<TitleEntry> entries = new ArrayList<>();
	private HashMap<String,OCDDocument> documents = new HashMap<>();

	public TitlePageChecker(String ocdDir, String ntosoDir) {
		Log.setLevel(Level2.ERROR);
		loadEntries(ocdDir, ntosoDir);
		checkTitles();
	}




	private void checkTitles() {
		TitleEntry last = null;
		OCDDocument ocd = null;
		OCDPage page = null;
		int currentStartPage = -1;
		OCDBlocks blocks = null;
		int startPage = 0;

		for(TitleEntry entry : entries) {

			// On a new document, the old page is freed and set to null so the next block loads a
			// fresh page, and the previous document is closed.
			if(last == null || !entry.docId.equals(last.docId)) {
				if(page != null) {
					page.freeFromMemory();
					page = null;
				}
				if(ocd != null) {
					ocd.close();
				}
				// Every docId needs an OCD file with the same base name; the start of its range
				// from LawDateIndex offsets the page numbers.
				ocd = documents.get(entry.docId);
				String[] nameParts = ocd.fileName().split("(_|\\.)");
				switch (nameParts[0]) {
				// Index 0 for BS, 2 for CS and 1 for RS, the same values as MetadataWriter's
				// GERMAN, ITALIAN and FRENCH.
				case "BS": startPage = LawDateIndex.rangeStart(0, Integer.parseInt(nameParts[2])); break;
				case "CS": startPage = LawDateIndex.rangeStart(2, Integer.parseInt(nameParts[2])); break;
				case "RS": startPage = LawDateIndex.rangeStart(1, Integer.parseInt(nameParts[2])); break;
				}
			}
			if(page == null || last.startPage != entry.startPage) {
				if(page != null) {
					page.freeFromMemory();
				}
				// Converts the act page to a document page, e.g. range start 101 and act start 105
				// give page 5.
				page = ocd.page(entry.startPage - startPage + 1);
				page.ensureInMemory();
				blocks = page.content().blocks();
			}

			boolean found = false;
			String lastParagraph = "";
			for(int i=0; i<blocks.size(); ++i) {
				OCDTextBlock block = blocks.get(i);
				String classname = block.classname().replace("^", "");
				if(classname.equals("titre")) {
					// Hyphen-space joins and runs of spaces are normalised; a titre block whose
					// text normalises to empty matches any title.
					lastParagraph = block.string().replace("- ", "-").replaceAll("( )+", " ").trim();
				}
				// A match needs the entry title to start with the latest titre text, so a block
				// holding only the beginning of the title is enough.
				if(!classname.equals("titre") || !entry.title.startsWith(lastParagraph)) {
					continue;
				}
				found = true;
				break;
			}
			if(!found) {
				System.out.println(entry.fileName+" "+entry.startPage+"/"+page.number()+" "+entry.title);
				System.out.println(lastParagraph+"\r\n");
			}
			last = entry;
		}

		if(page != null) {
			page.freeFromMemory();
		}
	}


	private void loadEntries(String ocdDir, String ntosoDir) {
		for(FileRef file : FileRef.of(ntosoDir).filter("^(BS|CS|RS)_1947_[0-9][0-9]", new String[]{".xml"})) {

			Document xml = parseDocument(file);

			Element element = findChild(xml.getDocumentElement(), "docTitle");
			TitleEntry entry = new TitleEntry(this);
			entry.title = element.getTextContent();

			element = findChild(xml.getDocumentElement(), "ch:actFirstPageNumber");
			entry.startPage = element.hasAttribute("value") ? Integer.parseInt(element.getAttribute("value")) : -1;

			element = findChild(xml.getDocumentElement(), "ch:actLastPageNumber");
			entry.endPage = element.hasAttribute("value") ? Integer.parseInt(element.getAttribute("value")) : -1;
			entry.fileName = file.getFileName();
			// docId is the file name up to its last underscore, e.g. "BS_1947_03_12.xml" gives
			// "BS_1947_03", the base name of the OCD file.
			entry.docId = entry.fileName.substring(0,entry.fileName.lastIndexOf("_"));
			entries.add(entry);
		}
		// Sorting keeps the entries of one document together, ordered by the fourth name token;
		// checkTitles relies on this to switch documents and pages only on change.
		Collections.sort(entries, new EntryComparator3(this));

		for(FileRef file : FileRef.of(ocdDir).filter("^(BS|CS|RS)_1947_[0-9][0-9]", new String[]{".ocd"})) {
			OCDDocument ocd = OCD.Load(file);
			String docId = file.getName().substring(0, file.getName().lastIndexOf("."));
			documents.put(docId, ocd);
		}
	}






	public static void main(String[] args) {
		new TitlePageChecker(baseDir, ntosoDir);
	}

}
