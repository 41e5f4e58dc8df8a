package garrovel.format.ocr.alto;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garrovel.format.microsoft.word.WordExportTest;
import garrovel.format.ocr.alto.object.AltoDocument;
import garrovel.format.ocr.alto.object.AltoPage;
import garrovel.format.ocr.alto.object.layout.AltoContent;
import garrovel.format.ocr.alto.object.layout.AltoIllustration;
import garrovel.format.ocr.alto.object.layout.AltoString;
import garrovel.format.ocr.alto.object.layout.AltoTextBlock;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;

class AltoConverterTest
{
	@TempDir
	Path dir;

	static final String ALTO = "<alto><Description><sourceImageInformation><fileName>T1.tif</fileName></sourceImageInformation></Description>"
		+ "<Styles><TextStyle ID=\"TXT_1\" FONTFAMILY=\"Times New Roman\" FONTSIZE=\"12\" FONTSTYLE=\"bold\"/></Styles>"
		+ "<Layout><Page ID=\"P1\" WIDTH=\"2480\" HEIGHT=\"3508\"><TopMargin HPOS=\"0\" VPOS=\"0\" WIDTH=\"2480\" HEIGHT=\"200\"/>"
		+ "<PrintSpace ID=\"PS\" HPOS=\"200\" VPOS=\"200\" WIDTH=\"2080\" HEIGHT=\"3100\">"
		+ "<TextBlock HPOS=\"300\" VPOS=\"300\" WIDTH=\"900\" HEIGHT=\"60\" STYLEREFS=\"TXT_1\"><TextLine HPOS=\"300\" VPOS=\"300\" WIDTH=\"900\" HEIGHT=\"60\">"
		+ "<String HPOS=\"300\" VPOS=\"300\" WIDTH=\"400\" HEIGHT=\"60\" CONTENT=\"Hello\"/><SP HPOS=\"700\" VPOS=\"300\" WIDTH=\"40\"/>"
		+ "<String HPOS=\"740\" VPOS=\"300\" WIDTH=\"460\" HEIGHT=\"60\" CONTENT=\"world\"/></TextLine></TextBlock></PrintSpace></Page></Layout></alto>";

	/** The ALTO page, a refNum and a blank scan of the page. */
	File zip() throws Exception
	{
		return zip(ALTO, true);
	}

	/** The given ALTO page, a refNum and, when asked, a blank scan of the page. */
	File zip(String alto, boolean scan) throws Exception
	{
		File zip = dir.resolve("in.zip").toFile();
		try(ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)))
		{
			out.putNextEntry(new ZipEntry("X/X0000001.xml"));
			out.write(alto.getBytes(StandardCharsets.UTF_8));
			out.putNextEntry(new ZipEntry("Xbpt6k1.xml"));
			out.write("<refNum><document><bibliographie><titre>T</titre></bibliographie></document></refNum>".getBytes(StandardCharsets.UTF_8));
			if (scan)
			{
				out.putNextEntry(new ZipEntry("T/T1.tif"));
				ImageIO.write(new BufferedImage(248, 351, BufferedImage.TYPE_BYTE_GRAY), "tiff", out);
			}
		}
		return zip;
	}

	@Test
	void convertsAltoToOcdAndBackWithItsScan() throws Exception
	{
		File zip = zip();
		File ocdFile = dir.resolve("in.ocd").toFile();
		AltoToOcdConverter.convertFile(zip, ocdFile);

		OCDDocument ocd = new OCDDocument(ocdFile);
		OCDPage page = ocd.getPage(1);
		page.ensureInMemory();
		assertEquals("Hello", page.texts().first().string());
		assertEquals("Times_Bold", page.texts().first().fontname());
		assertEquals(595.2f, page.width, 0.01f); // 2480 pixels at 300 dpi
		assertEquals(48f, page.margins.top, 0.01f);
		ocd.close();

		File back = dir.resolve("back.zip").toFile();
		assertNotNull(OcdToAltoConverter.convertFiles(ocdFile, back));
		AltoDocument alto = new AltoDocument(back);
		assertEquals(1, alto.nbOfPages());
		AltoPage altoPage = alto.getPage(1).ensureInMemory();
		assertEquals("Times", altoPage.styles.text("TXT_1").FONTFAMILY);
		AltoTextBlock block = (AltoTextBlock)altoPage.layout.firstContent().spaces[0].blocks[0];
		assertEquals("world", ((AltoString)block.lines[0].texts[1]).CONTENT);
		assertEquals("T", alto.refNum.rnDoc.biblio.titre, "the refNum kept in the OCD document");
		assertNotNull(alto.imager.get("T0000001.tif"), "the rendered page image");
		alto.close();
	}

	@Test
	void anIllustrationIsReadWithoutAScanAndWrittenBackWithOne() throws Exception
	{
		String alto = ALTO.replace("</PrintSpace>", "<Illustration HPOS=\"20\" VPOS=\"30\" WIDTH=\"100\" HEIGHT=\"80\"/></PrintSpace>");
		File ocdFile = dir.resolve("in.ocd").toFile();
		AltoToOcdConverter.convertFile(zip(alto, false), ocdFile);
		OCDDocument ocd = new OCDDocument(ocdFile);
		OCDPage page = ocd.getPage(1);
		page.ensureInMemory();
		assertEquals("Hello", page.texts().first().string());
		ocd.close();

		File scanned = dir.resolve("scanned.ocd").toFile();
		AltoToOcdConverter.convertFile(zip(alto, true), scanned);
		File back = dir.resolve("back.zip").toFile();
		OcdToAltoConverter.convertFiles(scanned, back);
		AltoDocument altoBack = new AltoDocument(back);
		AltoContent[] blocks = altoBack.getPage(1).ensureInMemory().layout.firstContent().spaces[0].blocks;
		assertTrue(blocks[blocks.length - 1] instanceof AltoIllustration, "the illustration is written");
		assertEquals(100, blocks[blocks.length - 1].WIDTH);
		altoBack.close();
	}

	@Test
	void fitsStringBoxesToThePageRenderedWithoutBackground() throws Exception
	{
		File back = dir.resolve("w.zip").toFile();
		OcdToAltoConverter.convertFiles(WordExportTest.ocd(dir), back);
		AltoDocument alto = new AltoDocument(back);
		AltoTextBlock block = (AltoTextBlock)alto.getPage(1).ensureInMemory().layout.firstContent().spaces[0].blocks[0];
		AltoString title = (AltoString)block.lines[0].texts[0];
		// "Title" at 72 pt from the left, about 28 pt wide, rendered at four pixels a point
		assertEquals(288, title.HPOS, 3);
		assertEquals(110, title.WIDTH, 5);
		alto.close();
	}
}
