package unnamed;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;

import garrovel.ocd.object.font.SVGFont;
import garrovel.ocd.object.font.SVGGlyph;

/**
 * A java.awt font with the measures the text layouts take from it. FontFile adds the font files.
 */
public class FontFace extends Font
{
	/**
	 * Identity transform with antialiasing and fractional metrics, so measures do not snap to
	 * whole pixels.
	 */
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
	 * This font as an SVG font of 1000 units to the em, with the glyphs it has of Latin-1, Latin
	 * Extended-A and the common punctuation (dashes, quotes, bullet, ellipsis, euro), y upwards.
	 */
	public SVGFont toSVGFont()
	{
		SVGFont svg = new SVGFont();
		svg.setFontname(getFontName());
		// At size 1000 one point is one font unit.
		Font em = deriveFont(1000f);
		LineMetrics m = em.getLineMetrics("Hg", FRC);
		svg.unitsPerEm = 1000;
		svg.ascent = m.getAscent();
		svg.descent = m.getDescent();
		// Java outlines run y downwards, and SVG font glyphs run y upwards.
		AffineTransform flip = AffineTransform.getScaleInstance(1, -1);
		// Steps through 0x20 to 0x17F, jumps to 0x2010 to 0x2044, then takes 0x20AC alone, after
		// which the loop ends.
		for (int c = 0x20; c < 0x20AD; c = c == 0x17F ? 0x2010 : c == 0x2044 ? 0x20AC : c + 1)
			if (canDisplay(c)) {
				GlyphVector v = em.createGlyphVector(FRC, new String(Character.toChars(c)));
				svg.add(new SVGGlyph(svg, c, v.getGlyphMetrics(0).getAdvance(), flip.createTransformedShape(v.getGlyphOutline(0))));
			}
		return svg;
	}

	/**
	 * The advance of the characters, in ems (parts of the font size).
	 */
	public double measure(int[] codes)
	{
		// Divided by the size, so text 12 points wide in a 24-point font measures 0.5.
		return getStringBounds(new String(codes, 0, codes.length), FRC).getWidth() / getSize2D();
	}
}
