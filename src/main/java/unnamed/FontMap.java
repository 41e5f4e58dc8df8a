/*
 * Maps font ids to per-font glyph width tables. putWidth creates a table on first use, sharing
 * this map's encoding, and getWidth looks the table up first.
 */
package unnamed;

import java.util.HashMap;

class FontMap extends HashMap<Integer, GlyphWidths> {
    private Reporter log;
    final FontMetrics2 encoding;

    public FontMap(FontMetrics2 encoding, Reporter log) {
        super();
        this.encoding = encoding;
        this.log = log;
    }

    public float getWidth(Integer font, String glyph) {

        // get glyph size
        GlyphWidths glyphs = get(font);
        // An unknown font is logged and given width 0 rather than throwing, so layout carries on.
        if (glyphs == null) {
            log.error("garrovel.font.FontMap: font type not found '" + font + "'");
            return 0;
        }
        return glyphs.getWidth(glyph);
    }

    /**
     * sets postscript character width
     */
    public void putWidth(Integer font, String glyph, float width) {

        if (!containsKey(font))
            put(font, new GlyphWidths(encoding));

        GlyphWidths glyphs = get(font);
        glyphs.putWidth(glyph, width);
    }
}
