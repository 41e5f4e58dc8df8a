package garrovel.common.graphics;

/**
 * Another name some callers use for PixelFormat's grey layout.
 */
public final class PixelType
{
	/**
	 * Same constant as PixelFormat.GRAY, so the two compare equal with ==.
	 */
	public static final PixelFormat GRAY = PixelFormat.GRAY;

	private PixelType()
	{
	}
}
