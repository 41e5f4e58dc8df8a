package garrovel.common.collection;

import java.awt.image.BufferedImage;

/**
 * Writes a PixelBuffer as an ARGB image of the given width, one int a pixel, row by row; the
 * last row is padded with transparent pixels.
 */
public class PixelImageWriter {
	private final PixelBuffer buffer;

	public PixelImageWriter(PixelBuffer buffer) {
		this.buffer = buffer;
	}
	public BufferedImage write(int width) {
		// The height rounds up and is at least 1: 10 pixels at width 4 give 3 rows, the last
		// holding 2. Width must be at least 1.
		int height = Math.max(1, (buffer.size + width - 1) / width);
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		// Pixels never set stay 0, which in ARGB is fully transparent.
		for(int i = 0; i < buffer.size; i++)img.setRGB(i % width, i / width, buffer.data[i]);
		return img;
	}
}
