package garrovel.format.microsoft.word;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garrovel.common.collection.PropertyMap;
import garrovel.common.xml.XmlWriter;
import garrovel.format.microsoft.word.object.WDocument;
import garrovel.format.microsoft.word.object.WParagraph;
import garrovel.format.microsoft.word.object.WRun;
import garrovel.format.microsoft.word.object.table.WTable;
import garrovel.ocd.OCD;
import garrovel.ocd.format.writer.OCDWriter;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDTable;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.font.SVGFont;

import unnamed.Bounds3;
import unnamed.FileRef;

public class WordExportTest
{
	@TempDir
	Path dir;

	/** A one-page document of a heading and a paragraph, written with OCDWriter. */
	public static File ocd(Path dir) throws Exception
	{
		return ocd(dir, new String[][]{{"h1", "Title"}, {"body", "Some text."}});
	}

	/** A one-page document of a block for each pair of class and text. */
	public static File ocd(Path dir, String[][] blocks) throws Exception
	{
		File file = dir.resolve("doc.ocd").toFile();
		OCDDocument doc = new OCDDocument();
		OCDWriter w = new OCDWriter(doc, file).create();
		w.writeHeader();
		OCDPage page = doc.addPage(OCD.PageFilename(1));
		page.setSize(595, 842);
		page.setSizeViewBoxesAndClip();
		for (int i = 0; i < blocks.length; i++)
		{
			OCDTextBlock block = page.content().newBlock();
			block.setClassname(blocks[i][0]);
			OCDText t = new OCDText(block.newLine(), blocks[i][1], "Times", 12);
			t.setXY(72, 100 + 40 * i);
			block.first().add(t);
			t.ensureFont();
		}
		w.writeEntry(page);
		for (SVGFont f : doc.fontHandler) w.writeEntry(f);
		w.writeEntry(doc);
		w.close(true);
		return file;
	}

	@Test
	void exportsOcdToWordThatReadsBack() throws Exception
	{
		FileRef docx = new FileRef(dir.resolve("doc.docx").toFile());
		OCD2Word.convert(new FileRef(ocd(dir)), docx, new PropertyMap());

		WDocument word = new WDocument(docx);
		WParagraph heading = (WParagraph)word.body().nodes().get(0);
		assertEquals("Titre1", heading.style());
		assertTrue(word.styles.styleMap().has("Titre1"), "the heading style is in the styles part");
		assertEquals("Some text.", ((WRun)word.body().nodes().get(1).nodes().get(1)).text);
		word.close();
	}

	@Test
	void aBlockAfterATableIsNotJoinedToTheParagraphInItsCell() throws Exception
	{
		File file = dir.resolve("table.ocd").toFile();
		OCDDocument doc = new OCDDocument();
		OCDWriter w = new OCDWriter(doc, file).create();
		w.writeHeader();
		OCDPage page = doc.addPage(OCD.PageFilename(1));
		page.setSize(595, 842);
		page.setSizeViewBoxesAndClip();
		OCDTable table = page.content().newTable();
		OCDTextBlock[] blocks = {table.addCell(0, 0, 1, new Bounds3(72, 80, 300, 40)).newBlock(), page.content().newBlock()};
		String[] words = {"In the cell", "After the table"};
		for (int i = 0; i < 2; i++)
			for (int l = 0; l < 2; l++)
			{
				OCDText t = new OCDText(blocks[i].newLine(), words[i] + " line " + l, "Times", 12);
				t.setXY(72, 100 + 100 * i + 14 * l);
				blocks[i].last().add(t);
				t.ensureFont();
			}
		w.writeEntry(page);
		for (SVGFont f : doc.fontHandler) w.writeEntry(f);
		w.writeEntry(doc);
		w.close(true);

		File docx = dir.resolve("table.docx").toFile();
		OCD2Word.convert(new FileRef(file), new FileRef(docx), new PropertyMap());
		try(ZipFile zip = new ZipFile(docx))
		{
			String xml = new String(zip.getInputStream(zip.getEntry("word/document.xml")).readAllBytes());
			assertTrue(xml.indexOf("In the cell") < xml.indexOf("</w:tbl>") && xml.indexOf("After the table") > xml.indexOf("</w:tbl>"), xml);
		}
	}

	@Test
	void readsTableGridAndSpans()
	{
		WTable table = new WTable(new WDocument());
		XmlWriter.load(table, "<w:tbl><w:tblGrid><w:gridCol w:w=\"2880\"/><w:gridCol w:w=\"1440\"/></w:tblGrid>"
			+ "<w:tr><w:tc><w:tcPr><w:gridSpan w:val=\"2\"/></w:tcPr><w:p/></w:tc></w:tr><w:tr><w:tc/><w:tc/></w:tr></w:tbl>");
		assertEquals(144f, table.grid.cols()[0].width(), 0.01f); // twips to points
		assertEquals(2, table.rows()[0].cells()[0].tcProps.gridSpan);
		assertEquals(1, table.rows()[1].cells()[1].tcProps.gridSpan);
		assertEquals(2, table.rows()[1].cells().length);
	}
}
