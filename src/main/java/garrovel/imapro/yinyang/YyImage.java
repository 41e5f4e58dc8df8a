package garrovel.imapro.yinyang;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.File;

/**
 * One page image going through the YinYang filter: the background is estimated on a grid and
 * taken out (YyGridBackground), local Otsu thresholds are computed on a coarser grid
 * (YyGridOtsu), and the gray image is thresholded with them, at twice the size in the upsampled
 * mode. Ternarization keeps a third, mid-gray level for pixels between the threshold and halfway
 * to white.
 */
public class YyImage
{
	public final YyConfig config;
	public int width, height;
	public BufferedImage rgbImage, grayImage;
	public WritableRaster rgb, gray;
	/** Where debug images are written beside, or null for none. */
	public File debugFile;
	public String debugMessage = "";
	public long processingMillis;

	public YyImage(YyConfig config)
	{
		this.config = config;
	}

	public BufferedImage filter(BufferedImage source)
	{
		long start = System.currentTimeMillis();
		width = source.getWidth();
		height = source.getHeight();
		rgbImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		rgbImage.getGraphics().drawImage(source, 0, 0, null);
		rgb = rgbImage.getRaster();
		grayImage = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
		gray = grayImage.getRaster();
		int[] p = new int[3];
		for(int y = 0; y < height; y++)
			for(int x = 0; x < width; x++)
			{
				rgb.getPixel(x, y, p);
				// The darkest channel becomes the gray level, so coloured ink counts as dark:
				// (255, 40, 200) gives 40.
				gray.setSample(x, y, 0, Math.min(p[0], Math.min(p[1], p[2])));
			}

		YyGridBackground background = new YyGridBackground(this);
		// The Otsu grid takes the background deviation, so the background grid must be built
		// first.
		YyGridOtsu otsu = new YyGridOtsu(this, background.bgStdDev);

		int scale = config.mode == YyConfig.MODE_UPSAMPLED_BINARIZATION ? 2 : 1;
		BufferedImage result = new BufferedImage(width * scale, height * scale, BufferedImage.TYPE_BYTE_GRAY);
		WritableRaster out = result.getRaster();
		for(int y = 0; y < height * scale; y++)
			for(int x = 0; x < width * scale; x++)
			{
				// In the upsampled mode output pixel x reads source position (x - 0.5) / 2,
				// clamped to the image: x = 3 reads 1.25, and x = 0 reads -0.25, clamped to 0.
				double fx = scale == 1 ? x : Math.max(0, Math.min(width - 1, (x - 0.5) / scale));
				double fy = scale == 1 ? y : Math.max(0, Math.min(height - 1, (y - 0.5) / scale));
				// The threshold comes from the truncated position, while the luminance is
				// interpolated between source pixels.
				int lum = grayAt(fx, fy), t = otsu.thresholdAt((int)fx, (int)fy);
				// With t = 100, levels up to 100 give 0. In ternarization, 101 to 177 give 128,
				// since (100 + 255) / 2 is 177 in integer division. The rest give 255.
				int v = lum <= t ? 0 : config.mode == YyConfig.MODE_TERNARIZATION && lum <= (t + 255) / 2 ? 128 : 255;
				out.setSample(x, y, 0, v);
			}
		processingMillis = System.currentTimeMillis() - start;
		return result;
	}

	/** The gray level between pixels, interpolated from the four around. */
	private int grayAt(double x, double y)
	{
		// At the last column or row, the neighbour is clamped to the pixel itself, so the edge is
		// read without going out of the raster.
		int x0 = (int)x, y0 = (int)y, x1 = Math.min(x0 + 1, width - 1), y1 = Math.min(y0 + 1, height - 1);
		double ix = x - x0, iy = y - y0;
		return (int)Math.round((gray.getSample(x0, y0, 0) * (1 - ix) + gray.getSample(x1, y0, 0) * ix) * (1 - iy)
			+ (gray.getSample(x0, y1, 0) * (1 - ix) + gray.getSample(x1, y1, 0) * ix) * iy);
	}
}
