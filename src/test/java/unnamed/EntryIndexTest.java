package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The table of contents of a year's collection, read from its Word file "0_*.docx". */
class EntryIndexTest {

	@TempDir
	Path dir;

	private static String p(String style, String text) {
		return "<w:p><w:pPr><w:pStyle w:val=\"" + style + "\"/></w:pPr><w:r><w:t>"
				+ text.replace("\t", "</w:t></w:r><w:r><w:tab/><w:t>") + "</w:t></w:r></w:p>";
	}

	@Test
	void entriesTakeTheirPagesNumbersAndDates() throws Exception {
		Path year = Files.createDirectories(dir.resolve("1999"));
		Path docx = year.resolve("0_1.docx");
		String body = p("AS-Inhalt-Nummer", "Nr. 25\t29. Juni 1999") + p("AS-Inhalt-Titel", "Verordnung über die Strassen")
				+ p("AS-Inhalt-Tabelle", "1726") + p("AS-Inhalt-Tabelle", "Verordnung")
				+ p("AS-Inhalt-Nummer", "Nr. 26\t1. Juli 1999") + p("AS-Inhalt-Titel", "Bundesgesetz über die Bahn")
				+ p("AS-Inhalt-Tabelle", "1730") + p("AS-Inhalt-Tabelle", "Bundesgesetz");
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(docx.toFile()))) {
			z.putNextEntry(new ZipEntry("word/document.xml"));
			z.write(("<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>" + body
					+ "</w:body></w:document>").getBytes(StandardCharsets.UTF_8));
		}
		EntryIndex index = new EntryIndex();
		index.indexFile(new FileRef(docx.toFile()), 0);
		index.finalizeEntries();

		List<ArticleInfo> entries = index.getEntries();
		assertEquals(2, entries.size());
		ArticleInfo first = index.find(1999, 1726);
		assertEquals(25, first.number);
		assertEquals("1999-06-29", first.title);
		assertEquals("29. Juni 1999", first.subtitle);
		assertEquals("Verordnung über die Strassen", first.tag);
		assertEquals("Bundesgesetz", index.find(1999, 1730).identifier);
	}
}
