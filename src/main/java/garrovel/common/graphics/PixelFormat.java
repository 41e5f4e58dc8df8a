package garrovel.common.graphics;

import java.awt.image.BufferedImage;

/**
 * The pixel layouts a bitmap is made with, each with its BufferedImage type.
 */
public enum PixelFormat
{
	/**
	 * GRAY is one 8-bit band; RGB packs three bands into an int, without alpha.
	 */
	GRAY(BufferedImage.TYPE_BYTE_GRAY), RGB(BufferedImage.TYPE_INT_RGB);

	public final int imageType;

	PixelFormat(int imageType)
	{
		this.imageType = imageType;
	}
}
