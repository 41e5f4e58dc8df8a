package garrovel.common.graphics;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garrovel.imapro.image.ProColorSpace;
import garrovel.imapro.image.ProImage;

import unnamed.AffineMatrix;
import unnamed.Bounds3;
import unnamed.FileRef;

class GraphicsTest {
	@Test
	void hexFormsRoundTripAndUnknownTextIsBlack() {
		Color3 c = new Color3(18, 52, 86, 128);
		assertEquals("12345680", c.hexValue());
		assertEquals(c, new Color3(c.hexValue()));
		assertEquals(new Color3(255, 0, 0), new Color3("#FF0000"));
		assertEquals("#123456", c.cssHexValue());
		assertEquals(Color3.BLACK, new Color3("auto"));
	}

	@Test
	void conversionsBetweenIntsFloatsAndHsl() {
		int argb = 0x80FF8000;
		assertEquals(argb, Color3.rgb2int(Color3.int2rgba(argb)));
		assertArrayEquals(new float[] { 1, 0.5f, 0 }, Color3.int2rgb(argb), 0.01f);
		assertArrayEquals(new float[] { 0, 1, 0.5f }, Color3.rgb2hsl(new float[] { 1, 0, 0 }), 1e-6f);
		assertArrayEquals(new float[] { 1 / 3f, 1, 0.25f }, Color3.rgb2hsl(new float[] { 0, 0.5f, 0 }), 1e-6f);
		float[] rgb = { 0.2f, 0.4f, 0.9f };
		assertArrayEquals(rgb, Color3.hsl2rgb(Color3.rgb2hsl(rgb)), 1e-5f);
		assertEquals(new Color3(100, 0, 0), Color3.BLACK.interpol(new Color3(200, 0, 0), Color3.WHITE, 0.5));
		assertEquals(new Color3(255, 255, 255), Color3.BLACK.interpol(Color3.RED, Color3.WHITE, -3));
	}

	@Test
	void canvasDrawsThroughItsTransformAndClears() {
		ArgbBitmap b = new ArgbBitmap(20, 20);
		Canvas c = b.canvas();
		c.setTransform(new AffineMatrix(2, 0, 0, 2, 0, 0));
		c.fillBox(new Bounds3(1, 1, 2, 2), Color3.RED);
		assertEquals(0xFFFF0000, b.argb(4, 4));
		assertEquals(0, b.argb(1, 1));
		c.drawShape(new Bounds3(5, 5, 2, 2), Color3.BLUE, null, null);
		assertEquals(0xFF0000FF, b.argb(12, 12));
		c.clear();
		assertEquals(0, b.argb(4, 4));
		ArgbBitmap rgb = new ArgbBitmap(4, 4, false);
		rgb.canvas().clear();
		assertEquals(0xFFFFFFFF, rgb.argb(0, 0));
	}

	@Test
	void bitmapsCropConvertAndWriteByExtension(@TempDir Path dir) {
		ArgbBitmap b = new ArgbBitmap(10, 8);
		b.canvas().fillBox(new Bounds3(0, 0, 5, 8), Color3.BLACK);
		ArgbBitmap crop = b.crop(3, 2, 20, 20);
		assertEquals(7, crop.width());
		assertEquals(6, crop.height());
		ArgbBitmap rgb = b.toRgb();
		assertTrue(rgb.isOpaque());
		assertEquals(0xFFFFFFFF, rgb.argb(9, 0));
		File jpg = dir.resolve("x.jpg").toFile(), png = dir.resolve("x.png").toFile();
		b.write(jpg, 0.9);
		b.write(png, 0.9);
		assertFalse(ArgbBitmap.load(jpg).getColorModel().hasAlpha());
		assertEquals(0, ArgbBitmap.load(png).argb(9, 0));
		assertThrows(RuntimeException.class, () -> ArgbBitmap.decode(new byte[] { 1, 2, 3 }));
	}

	@Test
	void palettesAndSixteenBitGreysKeepTheirValues(@TempDir Path dir) throws Exception {
		IndexColorModel redBlue = new IndexColorModel(1, 2, new byte[] { (byte) 255, 0 }, new byte[] { 0, 0 }, new byte[] { 0, (byte) 255 });
		BufferedImage twoColours = new BufferedImage(2, 1, BufferedImage.TYPE_BYTE_BINARY, redBlue);
		twoColours.getRaster().setSample(1, 0, 0, 1);
		ArgbBitmap b = new ArgbBitmap(twoColours);
		assertEquals(0xFFFF0000, b.argb(0, 0));
		assertEquals(0xFF0000FF, b.argb(1, 0));
		// a quality asks for JPEG data whatever the name, as JpgConverter writes .tif names
		File tif = dir.resolve("x.tif").toFile();
		b.write(tif, 0.9);
		assertEquals(0xFF, Files.readAllBytes(tif.toPath())[0] & 0xFF);
		BufferedImage grey16 = new BufferedImage(1, 1, BufferedImage.TYPE_USHORT_GRAY);
		grey16.getRaster().setSample(0, 0, 0, 229 * 257);
		assertEquals(229, new ArgbBitmap(grey16).gray(0, 0));
		new ArgbBitmap(grey16).write(tif, 0.95);
		assertEquals(229, ArgbBitmap.load(tif).gray(0, 0), 2, "a 16-bit grey written as 8-bit JPEG");
	}

	@Test
	void mixedImagesAverageAsMixImagesDoes(@TempDir Path dir) {
		ProImage img = new ArgbBitmap(4, 4, BufferedImage.TYPE_INT_RGB, new Color3(200, 0, 0)).toProImage();
		img.add(new ArgbBitmap(4, 4, BufferedImage.TYPE_INT_RGB, new Color3(0, 0, 100)));
		img.divide(2);
		FileRef out = new FileRef(dir.resolve("mixed.png").toString());
		img.write(out);
		assertEquals(0xFF640032, ArgbBitmap.load(out).argb(1, 1));
	}

	@Test
	void anRgbaImageIsHandedOnAsArgbPixelsWholeOrBySlice() {
		ProImage img = new ProImage(ProColorSpace.RGBA, 2, 1);
		img.setPixel(0, 0, 1, 0, 0, 0.5f);
		img.setPixel(1, 0, 0, 0, 1, 1);
		assertArrayEquals(new int[] { 0x80FF0000, 0xFF0000FF }, img.rasterToTransferBuffer(null));
		assertEquals(0xFF0000FF, img.sliceRasterToTransferBuffer(null, 1, 2)[1]);
	}
}
