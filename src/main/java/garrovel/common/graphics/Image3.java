package garrovel.common.graphics;

/**
 * The bitmap that the connected-component masks are drawn into.
 */
public class Image3 extends ArgbBitmap
{
	public Image3(int width, int height, PixelFormat format)
	{
		// The size and format are passed on to ArgbBitmap unchanged.
		super(width, height, format);
	}
}
