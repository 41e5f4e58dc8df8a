/*
 * Launches the ImaproFX window on real images and reads back the pixels its filtered view shows.
 * The fx helper runs each query on the FX thread, and the test thread polls with it until the view
 * has caught up. The first test checks the colour space, the negative box of the contrast tab and
 * the crop tab in turn, on the same window. The second test checks that an image whose file is
 * absent still gets a frame.
 */
package garrovel.imapro;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.paint.Color;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garrovel.common.fx.base.Fx;
import garrovel.imapro.filters.ContrastFilter;
import garrovel.imapro.filters.CropFilterFx;
import garrovel.imapro.filters.ImaproFilterFx;
import garrovel.imapro.filters.ViewerFilterFx;
import garrovel.imapro.image.ProColorSpace;
import garrovel.imapro.render.ImaproOCDImage;
import garrovel.ocd.OCD;
import garrovel.ocd.format.writer.OCDWriter;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDPage;

import unnamed.Bounds3;

/**
 * The image windows: an opened image is shown through the filter of the tab selected, a page unit
 * a pixel.
 */
class ImaproFXTest
{
	@TempDir
	static File dir;

	/**
	 * Runs the call on the FX thread and hands its result or its exception back through the
	 * future. The wait is capped at 20 s, after which get throws a TimeoutException.
	 */
	static <T> T fx(Callable<T> call) throws Exception
	{
		CompletableFuture<T> f = new CompletableFuture<>();
		Fx.RunLater(() -> {
			try { f.complete(call.call()); } catch (Exception e) { f.completeExceptionally(e); }
		});
		return f.get(20, TimeUnit.SECONDS);
	}

	/**
	 * Tries up to 200 times, sleeping 100 ms after each miss, for the first ImaproOCDImage whose
	 * filtered view already has an image. It then reads the colour at column x of row 10, the
	 * middle of the 20-pixel-high test image.
	 */
	static Color shown(ImaproFX imapro, int x) throws Exception
	{
		for (int i = 0; i < 200; i++, Thread.sleep(100))
		{
			Color c = fx(() -> {
				for (Node n : imapro.env.gui.board.content.getChildren())
					if (n instanceof ImaproOCDImage && ((ImaproOCDImage) n).filteredView.getImage() != null)
						return ((ImaproOCDImage) n).filteredView.getImage().getPixelReader().getColor(x, 10);
				return null;
			});
			if (c != null)
				return c;
		}
		return fail("no filtered image");
	}

	@Test
	void anImageIsFilteredInTheColourSpaceItIsReadInAgainAsAControlChangesAndCroppedToTheFramedPixels() throws Exception
	{
		System.setProperty("garrovel.prefs", new File(dir, "prefs").getPath());
		// A 40 by 20 image, red in columns 0 to 19 and blue in 20 to 39, so x 5 samples red and x
		// 35 samples blue.
		BufferedImage img = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 20; y++)
			for (int x = 0; x < 40; x++)
				img.setRGB(x, y, x < 20 ? 0xFF0000 : 0x0000FF);
		File png = new File(dir, "halves.png");
		ImageIO.write(img, "png", png);

		ImaproFX imapro = new ImaproFX();
		// The loaders' order gives the tab indexes selected below: 1 for contrast and 2 for crop.
		imapro.ribbonLoaders.addAll(ViewerFilterFx.LOADER, ContrastFilter.LOADER, CropFilterFx.LOADER);
		imapro.launchFX(png.getPath());
		Color left = shown(imapro, 5), right = shown(imapro, 35);
		assertTrue(left.getRed() > 0.9 && left.getBlue() < 0.1, "red stays red: " + left);
		assertTrue(right.getBlue() > 0.9 && right.getRed() < 0.1, "blue stays blue: " + right);
		assertEquals(ProColorSpace.RGBA, imapro.sliceImages[0].sourcePro.colorSpace());
		assertEquals(ProColorSpace.RGBA, imapro.sliceImages[0].resultPro.colorSpace());

		// the contrast tab's negative box turns the image over at once
		fx(() -> {
			imapro.env.gui.ribbonTabPane.select(1);
			ImaproFilterFx contrast = (ImaproFilterFx) imapro.env.ribbon();
			// Every CheckBox in the contrast toolbar is ticked, and the negative box is relied on
			// to be among them.
			for (Node n : contrast.toolbar.getChildren())
				if (n instanceof CheckBox)
					((CheckBox) n).setSelected(true);
			return null;
		});
		Color negative = shown(imapro, 5);
		// The negative of pure red (1, 0, 0) is (0, 1, 1), cyan, so red must drop below 0.1 and
		// blue rise above 0.9.
		assertTrue(negative.getRed() < 0.1 && negative.getBlue() > 0.9, "red turns cyan: " + negative);

		// the crop tab keeps the pixels of the region framed on the page: its right half
		ImaproOCDImage image = fx(() -> {
			imapro.env.gui.ribbonTabPane.select(2);
			CropFilterFx crop = (CropFilterFx) imapro.env.ribbon();
			Bounds3 page = imapro.env.page.bounds();
			// Frames the right half of the page, from width / 2 across with full height. With one
			// page unit per pixel, the crop should keep 20 of the 40 columns.
			crop.pager.interactor.restart(new Bounds3(page.width / 2, 0, page.width / 2, page.height));
			crop.cropBt.fire();
			return (ImaproOCDImage) imapro.env.gui.board.content.getChildren().get(0);
		});
		// The crop is applied asynchronously, so this polls up to 100 times until the view is 20
		// pixels wide.
		for (int i = 0; i < 100 && fx(() -> image.filteredView.getImage().getWidth()) != 20; i++)
			Thread.sleep(100);
		assertEquals(20, fx(() -> image.filteredView.getImage().getWidth()));
		// Column 5 of the cropped image is column 25 of the original, which lies in the blue half.
		Color cropped = shown(imapro, 5);
		assertTrue(cropped.getBlue() > 0.9 && cropped.getRed() < 0.1, "the blue half: " + cropped);
	}

	@Test
	void anImageWhosePixelsAreMissingIsShownAsItsFrame() throws Exception
	{
		System.setProperty("garrovel.prefs", new File(dir, "prefs").getPath());
		File file = new File(dir, "missing.ocd");
		// Writes a one-page OCD whose single 40 by 20 image names a file, missing.png, that is
		// never created.
		OCDDocument doc = new OCDDocument();
		OCDWriter w = new OCDWriter(doc, file).create();
		w.writeHeader();
		OCDPage page = doc.addPage(OCD.PageFilename(1));
		page.setSize(100, 100);
		page.setSizeViewBoxesAndClip();
		OCDImage img = new OCDImage(page.content());
		img.setFilename("missing.png");
		img.setSize(40, 20);
		page.content().add(img);
		w.writeEntry(page);
		w.writeEntry(doc);
		w.close();

		ImaproFX imapro = new ImaproFX();
		imapro.ribbonLoaders.addAll(ViewerFilterFx.LOADER);
		imapro.launchFX(file.getPath());
		ImaproOCDImage shown = null;
		// Polls up to 100 times, 100 ms apart, until the board holds an ImaproOCDImage.
		for (int i = 0; i < 100 && shown == null; i++, Thread.sleep(100))
			shown = fx(() -> {
				for (Node n : imapro.env.gui.board.content.getChildren())
					if (n instanceof ImaproOCDImage)
						return (ImaproOCDImage) n;
				return null;
			});
		assertNotNull(shown);
		assertNotNull(shown.frame);
	}
}
