package unnamed;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;

/**
 * A java.awt font with the measures the text layouts take from it. FontFile adds the font files.
 */
public class FontFace extends Font
{
	static final FontRenderContext FRC = new FontRenderContext(new AffineTransform(), true, true);

	public static final FontFace DEFAULT = new FontFace(Font.SANS_SERIF, PLAIN, 12);

	public FontFace(String name, int style, int size)
	{
		super(name, style, size);
	}

	public FontFace(Font font)
	{
		super(font);
	}

	/**
	 * The same font at its size times s.
	 */
	public FontFace scaled(double s)
	{
		return new FontFace(deriveFont((float) (getSize2D() * s)));
	}

	public FontFace deriveSize(double size)
	{
		return new FontFace(deriveFont((float) size));
	}

	/**
	 * The advance of the characters, in ems (parts of the font size).
	 */
	public double measure(int[] codes)
	{
		return getStringBounds(new String(codes, 0, codes.length), FRC).getWidth() / getSize2D();
	}
}
