/*
 * Holds one glyph's id, name, Unicode code, advances and outline for font table building. A glyph
 * comes either from an SVG glyph, whose outline is normalized, closed and rounded before its
 * contours are taken, or from factories for the fixed special glyphs at ids 0 to 3.
 */
package unnamed;

import garrovel.ocd.object.font.SVGFont;
import garrovel.ocd.object.font.SVGGlyph;

public class GlyphInfo {
	
	public static final String NOTDEF_NAME = ".notdef";
	public static final String NULL_NAME = ".null";
	public static final String CR_NAME = "CR";
	public static final String SPACE_NAME = "space";
	
	// ========================================================================== //
	public int glyphId = -1; // order in glyf, loca tables, cmap glyphIndex maps
	public String name;
	public int unicode; // single char
	public double advanceWidth;
	public double advanceHeight;
	public Outline outline;
	/**
	 * Only notdefGlyph sets this in the shown code.
	 */
	public boolean placeholder = false;
	public int flags = 0;
	public PathSegment[] contours;
	public String fontFamily = "noname";
	
	// ========================================================================== //
	
	// the advance width argument is not stored
	public GlyphInfo(int glyphId, String name, int unicode, double advanceWidth) {
		this.glyphId = glyphId;
		this.name = name;
		this.unicode = unicode;
		this.contours = new PathSegment[0];
	}
	
	
	public GlyphInfo(int glyphId, SVGGlyph glyph) {
		this.glyphId = glyphId;
		this.unicode = glyph.code;
		// Name is derived from the id, so glyph id 7 becomes "c_7".
		this.name = "c_" + glyphId;
		
		this.outline = glyph.path;
		this.outline = outline.normalize();
		this.outline = outline.closePaths();
		// Coordinates are rounded to hundredths before contours are taken, so contours match the
		// cleaned outline.
		this.outline = outline.roundTo(0.01);
		
		this.contours = this.outline.segments();
		this.advanceWidth = glyph.horizAdvX;
		this.advanceHeight = glyph.vertAdvY;
		
		this.fontFamily = glyph.font.fontFamily;
	}
	
	// ========================================================================== //
	
	public Bounds3 getPath() {
		// Glyphs built by the first constructor have no outline and report an empty Bounds3.
		return this.outline == null ? new Bounds3() : this.outline.bounds();
	}
	
	public boolean isPlaceholder() {
		return this.placeholder;
	}
	
	// ========================================================================== //
	
	public static GlyphInfo notdefGlyph() {
		// Unicode -1 gives the notdef glyph no character code.
		GlyphInfo g = new GlyphInfo(0, NOTDEF_NAME, -1, 0.5);
		g.placeholder = true;
		return g;
	}
	
	public static GlyphInfo nullGlyph() {
		return new GlyphInfo(1, NULL_NAME, 0, 0.0);
	}
	
	public static GlyphInfo crGlyph() {
		return new GlyphInfo(2, CR_NAME, 0x000d, 0.0);
	}
	
	public static GlyphInfo spaceGlyph(SVGFont font) {
		GlyphInfo g = new GlyphInfo(3, SPACE_NAME, 0x0020, 0.5);
		
		// The space glyph's width stays 0 unless the font can display U+0020, in which case that
		// glyph's width is used.
		if (font.canDisplay(new int[] { 0x0020 })) {
			g.advanceWidth = font.glyph(0x0020).width();
		}
		
		return g;
	}
	
}
