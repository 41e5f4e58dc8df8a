/*
 * Runs YinYang.main from an input PNG to an output PNG and checks the result. A page lit unevenly
 * from left to right, with a dark rectangle on it, must come out twice the size, with the
 * rectangle black and the background white. Pages without ink, lit evenly or unevenly, must come
 * out entirely white.
 */
package garrovel.imapro.yinyang;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class YinYangTest
{
	@TempDir
	Path dir;

	@Test
	void unevenlyLitPageBecomesBlackInkOnWhiteAtTwiceTheSize() throws Exception
	{
		BufferedImage page = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
		for(int y = 0; y < 400; y++)
			for(int x = 0; x < 600; x++)
			{
				// The grey rises from 150 at x 0 to 249 at x 599 (599 / 6 = 99), with blue 20
				// lower, giving a gradient of uneven light.
				int v = 150 + x / 6;
				page.setRGB(x, y, new Color(v, v, v - 20).getRGB());
			}
		Graphics2D g = page.createGraphics();
		g.setColor(new Color(30, 30, 60));
		// The ink covers x 200 to 259 and y 140 to 159. At double size that is x 400 to 519 and y
		// 280 to 319, so sample (460, 300) falls inside it, while (20, 20) and (1180, 780) lie on
		// the background.
		g.fillRect(200, 140, 60, 20);
		File in = dir.resolve("in.png").toFile(), out = dir.resolve("out.png").toFile();
		ImageIO.write(page, "png", in);
		YinYang.main(in.getPath(), out.getPath());
		BufferedImage result = ImageIO.read(out);
		assertEquals(1200, result.getWidth());
		assertEquals(0, result.getRaster().getSample(460, 300, 0));
		assertEquals(255, result.getRaster().getSample(20, 20, 0));
		assertEquals(255, result.getRaster().getSample(1180, 780, 0));
	}

	@Test
	void pagesWithoutInkComeOutAllWhiteWhetherUnevenlyLitOrEvenlyLight() throws Exception
	{
		for(boolean uneven : new boolean[] { true, false })
		{
			BufferedImage page = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
			for(int y = 0; y < 400; y++)
				for(int x = 0; x < 600; x++)
				{
					// The even page is a flat 250 grey. Both passes reuse the same in and out
					// files, each overwriting the last.
					int v = uneven ? 150 + x / 6 : 250;
					page.setRGB(x, y, new Color(v, v, uneven ? v - 20 : v).getRGB());
				}
			File in = dir.resolve("in.png").toFile(), out = dir.resolve("out.png").toFile();
			ImageIO.write(page, "png", in);
			// The preemptive 20 s timeout turns a hang on an inkless page into a failure instead
			// of a blocked build.
			assertTimeoutPreemptively(Duration.ofSeconds(20), () -> YinYang.main(in.getPath(), out.getPath()));
			BufferedImage result = ImageIO.read(out);
			// Checks band 0 of every pixel of the 1200 by 800 output.
			for(int y = 0; y < 800; y++)
				for(int x = 0; x < 1200; x++)
					assertEquals(255, result.getRaster().getSample(x, y, 0));
		}
	}
}
