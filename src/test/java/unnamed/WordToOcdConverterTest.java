/*
 * Builds a minimal .docx by hand, converts it to OCD and checks the page count and the footnotes
 * laid out. The Word file has 70 paragraphs, each with its own footnote, on an A4 page.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDText;

/** A Word file converted to OCD, page by page. */
class WordToOcdConverterTest {

	@TempDir
	Path dir;

	@Test
	void aParagraphMovedToTheNextPageTakesItsFootnoteAlong() throws Exception {
		String w = "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"";
		String body = "", notes = "";
		// Paragraph i refers to footnote id i, so each paragraph has exactly one note.
		for (int i = 0; i < 70; i++) {
			body += "<w:p><w:r><w:t>para " + i + "</w:t></w:r><w:r><w:footnoteReference w:id=\"" + i + "\"/></w:r></w:p>";
			notes += "<w:footnote w:id=\"" + i + "\"><w:p><w:r><w:t>note " + i + "</w:t></w:r></w:p></w:footnote>";
		}
		File docx = dir.resolve("notes.docx").toFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(docx))) {
			// Only styles, footnotes and the document part go into the zip, without content types
			// or relationships.
			for (String[] part : new String[][] { { "word/styles.xml", "<w:styles " + w + "/>" },
					{ "word/footnotes.xml", "<w:footnotes " + w + ">" + notes + "</w:footnotes>" },
					{ "word/document.xml", "<w:document " + w + "><w:body>" + body + "<w:sectPr><w:pgSz w:w=\"11906\" w:h=\"16838\"/>"
							+ "<w:pgMar w:top=\"1417\" w:right=\"1417\" w:bottom=\"1134\" w:left=\"1417\"/></w:sectPr></w:body></w:document>" } }) {
				zip.putNextEntry(new ZipEntry(part[0]));
				zip.write(part[1].getBytes(StandardCharsets.UTF_8));
			}
		}
		// The converter writes notes.ocd next to the .docx, where the next line opens it.
		new WordToOcdConverter(new FileRef(docx)).convert(null);

		OCDDocument ocd = OCDDocument.open(dir.resolve("notes.ocd").toFile());
		// 70 paragraphs with their notes overflow the first page, so the document must have
		// exactly two pages.
		assertEquals(2, ocd.nbOfPages());
		int notesLaidOut = 0;
		for (int p = 1; p <= 2; p++)
			for (OCDText t : ocd.page(p).texts())
				if (t.string().contains("note"))
					notesLaidOut++;
		// Counting across both pages catches a note that is dropped or laid out twice when its
		// paragraph moves.
		assertEquals(70, notesLaidOut, "each footnote once");
	}
}
