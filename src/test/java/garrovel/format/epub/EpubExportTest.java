package garrovel.format.epub;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garrovel.format.epub.liquid.Liquid;
import garrovel.format.epub.postprod.EPubChecker;
import garrovel.format.epub.replica.Replica;
import garrovel.format.microsoft.word.WordExportTest;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.metadata.dc.DC;

import unnamed.FileRef;

class EpubExportTest
{
	@TempDir
	Path dir;

	@Test
	void exportsReflowableAndFixedLayoutBooks() throws Exception
	{
		FileRef ocd = new FileRef(WordExportTest.ocd(dir));
		FileRef liquid = new FileRef(dir.resolve("liquid.epub").toFile());
		Liquid.Convert(ocd, liquid, new ConverterProps());
		assertEquals("", EPubChecker.Check(liquid));
		try(ZipFile zip = new ZipFile(liquid))
		{
			String section = new String(zip.getInputStream(zip.getEntry("OEBPS/section_0001.xhtml")).readAllBytes());
			assertTrue(section.contains("<h1") && section.contains(">Title</h1>"), section);
			assertTrue(section.contains(">Some text.</p>"), section);
			String css = new String(zip.getInputStream(zip.getEntry("OEBPS/ebook.css")).readAllBytes());
			assertTrue(css.contains("\np { margin"), "the base style sheet is written as rules, not as a comment: " + css);
		}

		FileRef replica = new FileRef(dir.resolve("replica.epub").toFile());
		Replica.Convert(ocd, replica, null);
		assertEquals("", EPubChecker.Check(replica));
		try(ZipFile zip = new ZipFile(replica))
		{
			assertNotNull(zip.getEntry("OEBPS/images/bg-1.jpg"));
			String opf = new String(zip.getInputStream(zip.getEntry("OEBPS/content.opf")).readAllBytes());
			assertTrue(opf.contains("pre-paginated") && opf.contains("<dc:identifier id=\"uid\">urn:uuid:"), opf);
		}
	}

	@Test
	void modelClassedNoteIsWrittenOnceAsANoteAndModelClassedHeadingAsAHeading() throws Exception
	{
		FileRef ocd = new FileRef(WordExportTest.ocd(dir, new String[][]{{"^h1", "Model title"}, {"^Note", "Model note."}, {"Notex", "Other text."}}));
		FileRef liquid = new FileRef(dir.resolve("liquid.epub").toFile());
		Liquid.Convert(ocd, liquid, new ConverterProps());
		try(ZipFile zip = new ZipFile(liquid))
		{
			String section = new String(zip.getInputStream(zip.getEntry("OEBPS/section_0001.xhtml")).readAllBytes());
			assertTrue(section.contains(">Model title</h1>"), section);
			assertEquals(section.indexOf("Model note."), section.lastIndexOf("Model note."), section);
			assertTrue(section.contains("<aside") && section.indexOf("Model note.") > section.indexOf("<aside"), section);
			assertTrue(section.contains(">Other text.</p>"), section);
		}
	}

	@Test
	void aParagraphRunningOnToTheNextPageIsJoinedWithoutDebugTextOrASecondAnchor() throws Exception
	{
		Path pages = Files.createDirectories(dir.resolve("book.ocd/pages"));
		Files.writeString(pages.resolveSibling("ocd.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ocd version=\"3.0\" dpi=\"72\">"
			+ "<page href=\"pages/page-1.xml\"/><page href=\"pages/page-2.xml\"/></ocd>");
		String[] texts = {"The river runs", "down to the sea."};
		for (int n = 1; n <= 2; n++)
			Files.writeString(pages.resolve("page-" + n + ".xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?><page width=\"595\" height=\"842\" id=\"page-" + n
				+ "\"><g type=\"content\"><g type=\"paragraph\" class=\"body\"><g type=\"line\"><text font=\"Times-Roman\" size=\"12\" chars=\""
				+ texts[n - 1] + "\" transform=\"1 0 0 1 72 100\"/></g></g></g></page>");
		FileRef liquid = new FileRef(dir.resolve("liquid.epub").toFile());
		Liquid.Convert(new FileRef(pages.getParent().toFile()), liquid, new ConverterProps());
		try(ZipFile zip = new ZipFile(liquid))
		{
			String section = new String(zip.getInputStream(zip.getEntry("OEBPS/section_0001.xhtml")).readAllBytes());
			assertTrue(section.contains("down to the sea.") && !section.contains("PARAGRAPH MERGED"), section);
			assertEquals(section.indexOf("id=\"page-2\""), section.lastIndexOf("id=\"page-2\""), section);
		}
	}

	@Test
	void packageHoldsTheDocumentsMetadataAndItsOwnIdentifier() throws Exception
	{
		OCDDocument doc = OCDDocument.Load(WordExportTest.ocd(dir));
		doc.metadata().set(DC.identifier, "urn:isbn:9782000000011");
		doc.metadata().set(DC.creator, "Ann Author");
		doc.metadata().set(DC.publisher, "Northwind Publishing");
		doc.metadata().set(DC.title, "A Book").addAttributes("id", "book_7");
		doc.metadata().add("meta", "refines", "#book_7", "property", "title-type", "main");
		doc.rewrite();
		doc.close();
		FileRef epub = new FileRef(dir.resolve("book.epub").toFile());
		Replica.Convert(doc.file(), epub, null);
		assertEquals("", EPubChecker.Check(epub));
		try(ZipFile zip = new ZipFile(epub))
		{
			String opf = new String(zip.getInputStream(zip.getEntry("OEBPS/content.opf")).readAllBytes());
			assertTrue(opf.contains("unique-identifier=\"uid\"") && opf.contains("<dc:identifier id=\"uid\">urn:isbn:9782000000011</dc:identifier>"), opf);
			assertFalse(opf.contains("urn:uuid:"), opf);
			assertTrue(opf.contains("<dc:creator>Ann Author</dc:creator>") && opf.contains("<dc:publisher>Northwind Publishing</dc:publisher>"), opf);
			assertTrue(opf.contains("<dc:title id=\"book_7\">A Book</dc:title>") && opf.contains("refines=\"#book_7\"") && opf.contains("property=\"title-type\""), opf);
			assertTrue(opf.contains("\">main</meta>"), opf);
		}
	}

	@Test
	void checkerReportsABrokenContainer() throws Exception
	{
		File bad = dir.resolve("bad.epub").toFile();
		try(ZipOutputStream out = new ZipOutputStream(new FileOutputStream(bad)))
		{
			out.putNextEntry(new ZipEntry("OEBPS/a.xhtml"));
			out.write("<html/>".getBytes());
		}
		String errors = EPubChecker.Check(bad);
		assertTrue(errors.contains("ERROR: mimetype"), errors);
		assertTrue(errors.contains("META-INF/container.xml"), errors);
	}
}
