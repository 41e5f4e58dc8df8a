package garrovel.common.graphics;

/**
 * A bitmap read sample by sample, as the tensors of the networks fill themselves from it.
 */
public class PixelImage extends ArgbBitmap
{
	public PixelImage(int width, int height, int imageType)
	{
		super(width, height, imageType);
	}

	public int getChannelCount()
	{
		// A GRAY image gives 1 and an INT_RGB image gives 3.
		return getRaster().getNumBands();
	}

	/**
	 * The samples (0 to 255) of the pixel, into v.
	 */
	public int[] getPixel(int x, int y, int[] v)
	{
		// Raster.getPixel allocates a new array when v is null; otherwise v needs one entry per
		// channel.
		return getRaster().getPixel(x, y, v);
	}
}
