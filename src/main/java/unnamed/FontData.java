package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * What the TrueType table writers read of the font they write: its glyphs and its overall
 * measures in font units.
 */
public class FontData
{
	public List<GlyphInfo> glyphs = new ArrayList<>();
	/**
	 * Bounds over all glyphs, in font units.
	 */
	public int xMin, yMin, xMax, yMax;
	public int ascent, descent;
	public int maxPoints, maxCompositePoints;
	/** The OS/2 selection flags (italic 1, bold 32, regular 64). */
	public int styleFlags = 64;

	/**
	 * The mean advance of the glyphs that have one, rounded; 0 without glyphs.
	 */
	public int getAvgCharWidth()
	{
		double sum = 0;
		int n = 0;
		for (GlyphInfo g : glyphs)
			if (g.advanceWidth > 0) {
				sum += g.advanceWidth;
				n++;
			}
		return n == 0 ? 0 : (int) Math.round(sum / n);
	}

	public int getStyleFlags()
	{
		return styleFlags;
	}
}
