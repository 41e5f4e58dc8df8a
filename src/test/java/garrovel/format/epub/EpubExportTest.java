package garrovel.format.epub;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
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
			assertTrue(new String(zip.getInputStream(zip.getEntry("OEBPS/content.opf")).readAllBytes()).contains("pre-paginated"));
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
