package garrovel.common.collection;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

public class RasterReader {
	/** a little stand alone class to read values from a raster image, making sure not to read out of bounds **/
	public WritableRaster raster;
	public int width;
	public int height;
	public int x = 0;
	public int y = 0;
	public int band = 0;

	public RasterReader(BufferedImage image) {
		raster = image.getRaster();
		width = image.getWidth();
		height = image.getHeight();
	}
	public boolean isDone() {
		return x >= width || y >= height;
	}
	public int nextSample() {
		// Reads three bands per pixel before advancing x, wrapping to the next row at the width.
		if(band >= 3) {
			band = 0;
			x++;
			if(x >= width) {
				x = 0;
				y++;
			}
		}
		// Out of bounds reads return -1 instead of throwing.
		return x < width && y < height ? raster.getSample(x, y, band++) : -1;
	}
}
