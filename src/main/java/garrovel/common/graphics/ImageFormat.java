package garrovel.common.graphics;

/**
 * The kind of pixels a bitmap holds, as ArgbBitmap.format() tells it.
 */
public enum ImageFormat
{
	/**
	 * Unlike PixelFormat, this also has ARGB and carries no BufferedImage type.
	 */
	ARGB, RGB, GRAY
}
