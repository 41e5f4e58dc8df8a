package unnamed;

import java.awt.Shape;

/**
 * A ShapeGlyph as fonts hand it out: its outline in ems (a font of size 1, y downwards from the
 * baseline), its advance and its characters.
 */
public class GlyphInstance extends ShapeGlyph
{
	public GlyphInstance(String name, Outline outline, double advance, int[] chars)
	{
		super(name, outline, advance, chars);
	}

	/**
	 * The outline at this font size.
	 */
	public Shape toShape(double size)
	{
		// Same as path(size).
		return path(size);
	}
}
