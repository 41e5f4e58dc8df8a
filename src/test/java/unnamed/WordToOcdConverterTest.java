package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garrovel.ocd.OCD;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDText;

class WordToOcdConverterTest {
	static final String W = "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"";

	static String p(String style, String text) {
		return "<w:p>" + (style == null ? "" : "<w:pPr><w:pStyle w:val=\"" + style + "\"/></w:pPr>") + "<w:r><w:t>" + text + "</w:t></w:r></w:p>";
	}

	/** A .docx of the body on an A4 page with 1 inch margins, and a heading style with 12 pt before. */
	static File docx(File dir, String body) throws Exception {
		File f = new File(dir, "doc.docx");
		String rel = "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\"><Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/";
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
			String[][] parts = { { "[Content_Types].xml", "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\"><Default Extension=\"xml\" ContentType=\"application/xml\"/></Types>" },
					{ "_rels/.rels", rel + "officeDocument\" Target=\"word/document.xml\"/></Relationships>" },
					{ "word/_rels/document.xml.rels", rel + "styles\" Target=\"styles.xml\"/></Relationships>" },
					{ "word/styles.xml", "<w:styles " + W + "><w:style w:type=\"paragraph\" w:styleId=\"Normal\"/><w:style w:type=\"paragraph\" w:styleId=\"Heading1\"><w:pPr><w:spacing w:before=\"240\"/></w:pPr><w:rPr><w:b/><w:sz w:val=\"36\"/></w:rPr></w:style></w:styles>" },
					{ "word/document.xml", "<w:document " + W + "><w:body>" + body + "<w:sectPr><w:pgSz w:w=\"11906\" w:h=\"16838\"/>"
							+ "<w:pgMar w:top=\"1440\" w:right=\"1440\" w:bottom=\"1440\" w:left=\"1440\"/></w:sectPr></w:body></w:document>" } };
			for (String[] part : parts) {
				z.putNextEntry(new ZipEntry(part[0]));
				z.write(part[1].getBytes(StandardCharsets.UTF_8));
			}
		}
		return f;
	}

	@Test
	void convertsParagraphsAndTablesInPointsBelowEachOther(@TempDir File dir) throws Exception {
		String table = "<w:tbl><w:tblGrid><w:gridCol w:w=\"2880\"/></w:tblGrid><w:tr><w:tc>" + p(null, "cell") + "</w:tc></w:tr></w:tbl>";
		File ocd = new File(dir, "doc.ocd");
		WordToOcdConverter.convertFile(new FileRef(docx(dir, p("Heading1", "Title") + table + p(null, "After")).getPath()), new FileRef(ocd.getPath()));

		OCDPage page = OCD.Load(ocd).pageHandler.firstPage();
		page.ensureInMemory();
		assertEquals(595.3, page.width(), 0.01);
		Map<String, OCDText> texts = new HashMap<>();
		for (OCDText t : page.content().allTexts())
			texts.put(t.string().trim(), t);
		// the margin, 72 pt, plus the heading's 240 twips before, 12 pt
		assertEquals(84, texts.get("Title").origin().y, 0.01);
		assertEquals(18, texts.get("Title").fontsize(), 0.01);
		// the paragraph after the table starts below the cell grown to its text
		assertTrue(texts.get("After").origin().y > texts.get("cell").origin().y);
	}

}
