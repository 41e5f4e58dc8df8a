/*
 * Holds a JavaFX writable image sized in whole pixels and fills it from ARGB bitmaps, int arrays
 * or other images. update and updateGray copy only the area where source and target overlap, so a
 * larger source is cropped and a smaller one leaves the remaining pixels as they were. magnify
 * returns a new, larger image in which each pixel is repeated as a square block.
 */
package garrovel.common.fx.base;

import javafx.scene.image.Image;
import javafx.scene.image.PixelReader;
import javafx.scene.image.PixelWriter;
import javafx.scene.image.WritableImage;
import javafx.scene.image.WritablePixelFormat;

import garrovel.common.fx.controls.FxImageView;
import garrovel.common.graphics.ArgbBitmap;

/**
 * A writable JavaFX image with helpers to copy, gray out and magnify pixels.
 */
public class FxImage extends WritableImage {

	public FxImage(int width, int height) {
		super(width, height);
	}


	/**
	 * Fractional sizes are rounded to whole pixels, so 10.5 by 3.2 gives an 11 by 3 image.
	 */
	public FxImage(double width, double height) {
		super((int) Math.round(width), (int) Math.round(height));
	}


	/**
	 * The image is sized to the bitmap first, so update copies every bitmap pixel.
	 */
	public FxImage(ArgbBitmap image) {
		this(image.width(), image.height());
		update(image);
	}


	/**
	 * getWidth is a double, so it is rounded back to an int pixel count.
	 */
	public int width() {
		return (int) Math.round(getWidth());
	}


	public int height() {
		return (int) Math.round(getHeight());
	}


	public void update(ArgbBitmap image) {

		PixelWriter writer = getPixelWriter();
		// The copy is clipped to the smaller of the two sizes: a 100x50 bitmap into a 64x64 image
		// copies 64 columns and 50 rows.
		int rowCnt = Math.min(image.height(), height());
		int colCnt = Math.min(image.width(), width());

		for (int row = 0; row < rowCnt; row++) {
			for (int col = 0; col < colCnt; col++) {
				writer.setArgb(col, row, image.argb(col, row));
			}
		}
	}


	public void updateGray(Image image) {

		PixelReader reader = image.getPixelReader();
		PixelWriter writer = getPixelWriter();

		int rowCnt = Math.min((int) Math.round(image.getHeight()), height());
		int colCnt = Math.min((int) Math.round(image.getWidth()), width());

		for (int row = 0; row < rowCnt; row++) {
			for (int col = 0; col < colCnt; col++) {

				int argb = reader.getArgb(col, row);
				int alpha = (argb >> 24) & 0xFF;
				int r = (argb >> 16) & 0xFF;
				int g = (argb >> 8) & 0xFF;
				int b = argb & 0xFF;

				// These are the Rec. 709 luma weights, so pure red (255,0,0) gives 0.2126*255 =
				// 54.2, which rounds to 54.
				int gray = Math.round(0.2126f * r + 0.7152f * g + 0.0722f * b);

				if (gray > 255) gray = 255;
				if (gray < 0) gray = 0;

				// The gray value is written to red, green and blue, and the source alpha is kept.
				writer.setArgb(col, row, gray | (gray << 8) | (gray << 16) | (alpha << 24));
			}
		}
	}


	public FxImage magnify(int scale) {
		
		// A scale of 1 or less returns this same instance, not a copy.
		if (scale <= 1) {
			return this;
		}

		int w = width(), h = height();
		// A 16x16 image at scale 3 becomes 48x48, and source pixel (2,1) fills x 6..8 and y 3..5.
		FxImage image = new FxImage(w * scale, h * scale);
		PixelReader reader = getPixelReader();
		PixelWriter writer = image.getPixelWriter();

		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int argb = reader.getArgb(x, y);
				for (int y2 = 0; y2 < scale; y2++) {
					for (int x2 = 0; x2 < scale; x2++) {
						writer.setArgb(scale * x + x2, scale * y + y2, argb);
					}
				}
			}
		}
		return image;
	}


	public FxImage setARGB(int[] argb) {
		// The array is read row by row with a stride of width(), so it must hold at least
		// width*height ARGB values.
		getPixelWriter().setPixels(0, 0, width(), height(), WritablePixelFormat.getIntArgbInstance(), argb, 0, width());
		return this;
	}


	public FxImageView view() {
		return new FxImageView(this);
	}
}
