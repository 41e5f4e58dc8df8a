package garrovel.dexter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garrovel.app.Dexter3;
import garrovel.app.PdfPageRenderer;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextLine;

import unnamed.Distiller;
import unnamed.Document4;
import unnamed.DocumentSource;
import unnamed.FileRef;
import unnamed.Page;
import unnamed.PdfOptions;
import unnamed.TinyPdf;

class DexterTest
{
	static final String CONTENT = "BT /F1 24 Tf 72 720 Td (Hello World) Tj 0 -30 Td [(Second) -250 (line)] TJ ET 0 0 1 rg 72 600 200 50 re f";

	@Test
	void convertsPdfToOcdWithTextInPlaceAndBack(@TempDir Path dir) throws Exception
	{
		File pdf = dir.resolve("doc.pdf").toFile(), ocd = dir.resolve("doc.ocd").toFile();
		Files.write(pdf.toPath(), TinyPdf.build(TinyPdf.page(CONTENT)));
		Dexter3.convert(pdf.getPath(), ocd.getPath());

		OCDDocument doc = new OCDDocument(ocd);
		assertEquals(1, doc.nbOfPages());
		OCDTextLine[] lines = doc.page(1).content().blocks().get(0).lines();
		assertEquals("Hello World", lines[0].string());
		assertEquals("Second line", lines[1].string().trim().replace("  ", " "));
		assertEquals(72, lines[0].x(), 0.5);
		assertEquals(792 - 720, lines[0].y(), 0.5);
		assertEquals(1, doc.page(1).content().allPaths().size());

		// the OCD written back as a PDF shows the same text where it was
		File back = dir.resolve("back.pdf").toFile();
		Distiller.distill(ocd, back, new PdfOptions());
		Page page = new Document4(new DocumentSource(back)).pages().get(0);
		assertEquals("Hello World", page.marks().stream().filter(Page.Mark::isText).findFirst().get().text);
		assertEquals(720, page.marks().stream().filter(Page.Mark::isText).findFirst().get().points.yAt(0), 0.5);
	}

	@Test
	void rotatedPagesKeepTheirTextOnThePage(@TempDir Path dir) throws Exception
	{
		// text at 100, 300 of a 612 x 792 page turned a quarter clockwise, then counterclockwise
		for (int rotate : new int[] {90, 270})
		{
			File pdf = dir.resolve("r" + rotate + ".pdf").toFile(), ocd = dir.resolve("r" + rotate + ".ocd").toFile();
			String[] objects = TinyPdf.page("BT /F1 12 Tf 100 300 Td (Turned) Tj ET");
			objects[2] = objects[2].replace("/Contents", "/Rotate " + rotate + " /Contents");
			Files.write(pdf.toPath(), TinyPdf.build(objects));
			OCDPage page = Dexter3.convert(pdf.getPath(), ocd.getPath()).page(1);
			assertEquals(792, page.width);
			OCDText text = page.texts().first();
			assertEquals(rotate == 90 ? 300 : 792 - 300, text.x(), 0.5);
			assertEquals(rotate == 90 ? 100 : 612 - 100, text.y(), 0.5);
		}
	}

	@Test
	void rendersAPage(@TempDir Path dir) throws Exception
	{
		File pdf = dir.resolve("doc.pdf").toFile();
		Files.write(pdf.toPath(), TinyPdf.build(TinyPdf.page(CONTENT)));
		ArgbBitmap image = new PdfPageRenderer(new FileRef(pdf)).renderPage(0);
		assertEquals(612, image.getWidth());
		assertEquals(0xFF0000FF, image.getRGB(100, 792 - 625));
		boolean ink = false;
		for (int x = 72; x < 200; x++)
			ink |= (image.getRGB(x, 792 - 725) & 0xFF) < 128;
		assertTrue(ink, "the text is painted");
	}
}
