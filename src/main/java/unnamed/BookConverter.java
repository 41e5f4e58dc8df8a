/*
 * Builds a lookup of book records keyed by ISBN from a CSV table, then walks each PDF file in the
 * books directory and matches it to a record by its file name without the ".pdf" ending. A record
 * must be flagged for epub output, and its "epub" target under the file's "ocd" child must not
 * exist yet. For such a book, identifier, creator, language, publisher and title metadata are
 * written into the loaded document, which is then rewritten, closed and converted at a display
 * width of 800. The whole run happens in the constructor, so loadBookList fills booksByIsbn before
 * the file loop reads it.
 */
package unnamed;

import java.util.HashMap;

import garrovel.common.collection.DocumentList;
import garrovel.common.collection.PropertyMap;
import garrovel.format.epub.replica.Replica;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.document.OCDMetadata;
import garrovel.ocd.object.metadata.dc.DC;
import garrovel.ocd.object.metadata.dc.DCElement;

public class BookConverter {

	private static String booksDirectory = "d:\\northwind\\books";
	/**
	 * Keyed by the ISBN column exactly as read; a later row with the same ISBN replaces the
	 * earlier one.
	 */
	private HashMap<String, BookEntry2> booksByIsbn = new HashMap<>();
	
	public BookConverter() {
		loadBookList();

		FileRef[] pdfFiles = listPdfFiles();
		for (int i = 0; i < pdfFiles.length; i++) {
			FileRef file = pdfFiles[i];
			System.out.println("PROCESS >>> " + file.getName());
			// Example: "9781234567890.PDF" lowercases to "9781234567890.pdf" and the regex drops
			// the ending, giving "9781234567890"; the lookup compares this lowercased name with
			// the key as stored.
			String isbn = file.getName().toLowerCase().replaceAll("\\.pdf$", "");
			BookEntry2 entry = booksByIsbn.get(isbn);
			if(entry != null && entry.epub) {
				FileRef ocdDir = file.child("ocd");
				FileRef epubFile = ocdDir.child("epub");
				// Books whose epub output already exists are skipped, so a rerun only converts
				// what is still missing.
				if(!epubFile.exists()) {
					OCDDocument document = OCDDocument.Load(ocdDir);
		        	OCDMetadata meta = document.metadata();
		        	
		        	// The alternate ISBN wins when it has any non-blank text; e.g. an isbnAlt of "
		        	// " falls back to isbn.
		        	meta.set(DC.identifier, "urn:isbn:" + (entry.isbnAlt.trim().length() == 0 ? entry.isbn : entry.isbnAlt));
		        	meta.set(DC.creator, entry.author);
		        	meta.set(DC.language, "fr");
		        	meta.set(DC.publisher, "Northwind Publishing");
		        	meta.set(DC.title, entry.title);
		        	// Only when a title type is given does each title element get an id and a
		        	// refining meta entry that points at "#book_" plus the book id.
		        	if(entry.titleType.trim().length() > 0) {
						DocumentList elements = meta.elements();
						for (int j = 0; j < elements.size(); j++) {
							DCElement dce = (DCElement) elements.get(j);
							if(dce.tag.equals("dc:title")) {
								dce.addAttributes("id", "book_" + entry.bookId);
								//<meta refines="#book_..." property="title-type">...</meta>
								meta.add("meta", "refines", "#book_" + entry.bookId, "property", "title-type", entry.titleType);
							}
						}
							
		        	}
		        	
		        	// Rewrite and close happen before conversion reads the same ocd directory, so
		        	// the conversion sees the updated metadata.
		        	document.rewrite();
		        	
		        	document.close();
		        	
		        	PropertyMap props = new PropertyMap();
		        	props.put("disp_width", 800);
		        	Replica.Convert(ocdDir, epubFile, props);
		    		
		        }
			} else {
				System.out.println(">>> unable to find meta for " + isbn);
			}
		}
	}

	private void loadBookList() {
		// The CSV sits next to the books directory, not inside it, and is reached through
		// "\\..\\".
		CsvTable table = CsvFile.fromFile(new FileRef(booksDirectory + "\\..\\livres.csv"));
        for (int i = 0; i < table.rowCount(); i++) {
        	BookEntry2 entry = new BookEntry2(this);
        	entry.bookId = cell(table, i, 0);
        	// Rows with a blank first column are skipped, which drops empty or spacer rows.
        	if(entry.bookId.trim().length() != 0) {
            	entry.isbn = cell(table, i, 1);
            	entry.isbnAlt = cell(table, i, 2);
            	entry.subtitle = cell(table, i, 3);
            	entry.title = cell(table, i, 4);
            	entry.author = cell(table, i, 5);
            	entry.titleType = cell(table, i, 6);
            	entry.series = cell(table, i, 7);
            	// Column 10 marks epub output when it contains "epub" in any letter case, e.g.
            	// "PDF+EPUB".
            	entry.epub = cell(table, i, 10).toLowerCase().contains("epub");
            	booksByIsbn.put(entry.isbn, entry);
        	}
        }
	}
	
    /**
     * Passes "" as the default for an absent cell, so the entry fields are read as strings.
     */
    private final String cell(CsvTable table, int row, int col) {
    	return table.value(row, col, "");
    }
    
	private final FileRef[] listPdfFiles() {
		return new FileRef(booksDirectory).listFiles(new PdfFileFilter(this));
	}
	
	/**
	 * An exception from the constructor is printed, and "done" is then not printed.
	 */
	public static void main(String[] args) {
		try {
			System.out.println("convert");
			new BookConverter();
			System.out.println("done");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
}
