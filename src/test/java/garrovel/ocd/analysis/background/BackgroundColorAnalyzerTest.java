/*
 * Builds a one-page document with a red background-role image over the page, a blue picture and
 * one text on each. It then asks the analyzer, after initPage, for the colour behind each text.
 */
package garrovel.ocd.analysis.background;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import garrovel.ocd.OCD;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextLine;

class BackgroundColorAnalyzerTest
{
	private static OCDImage image(OCDPage page, int rgb, String role, double x, double y, double size)
	{
		BufferedImage img = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 100; i++) img.setRGB(i % 10, i / 10, rgb);
		OCDImage image = new OCDImage(page.content());
		image.setImage(role + ".png", img, 1);
		image.setRole(role);
		// The 10-pixel image is scaled by size / 10, so it covers size points from x, y; the blue
		// picture spans 300 to 400 on both axes.
		image.setTransform(size / 10, 0, 0, size / 10, x, y);
		page.content().add(image);
		return image;
	}

	private static OCDText text(OCDPage page, float x, float y)
	{
		OCDTextLine line = page.content().newBlock().newLine();
		OCDText text = new OCDText(line, "ab", "Times", 12);
		text.setXY(x, y);
		line.add(text);
		return text;
	}

	@Test
	void withImagesOffTheBackgroundScanIsLeftOutAndImageBlocksArePainted()
	{
		OCDPage page = new OCDDocument().addPage(OCD.PageFilename(1), 1, 595, 842);
		image(page, 0xFF0000, "background", 0, 0, 842);
		image(page, 0x0000FF, null, 300, 300, 100);
		OCDText onScan = text(page, 50, 100), onPicture = text(page, 320, 350);
		BackgroundColorAnalyzer analyzer = new BackgroundColorAnalyzer();
		analyzer.initPage(page);
		// The text at 320, 350 lies on the blue picture, which gives opaque blue. The text at 50,
		// 100 lies only on the background scan, which is left out, so it must not come back red.
		assertEquals(0xFF0000FF, analyzer.getBackgroundColor(onPicture));
		assertNotEquals(0xFFFF0000, analyzer.getBackgroundColor(onScan));
	}
}
