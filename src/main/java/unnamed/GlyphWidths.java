package unnamed;

import java.util.HashMap;

class GlyphWidths extends HashMap<String, Float> {
    final FontMetrics2 encoding;

    GlyphWidths(FontMetrics2 encoding) {
        super();

        this.encoding = encoding;
    }

    public float getWidth(String glyph) {
        Float size = get(glyph);

        if (size == null) {
            // fall back to the "\\uXXXX" key of the first character
            size = get("\\u" + Integer.toHexString(0x10000 |
                    glyph.charAt(0)).substring(1));
            // a glyph with no entry at all has no width, like a zero entry
            return size == null ? 0 : size.floatValue();
        }
        return size.floatValue();
    }

    public void putWidth(String glyph, float width) {
        // An existing nonzero width is kept; only absent or zero entries are overwritten.
        if (!containsKey(glyph) || get(glyph).floatValue() == 0) {
            put(glyph, width);
        } else {
            System.out.println("garrovel.font.FontMap: value already inserted " +
                    glyph + " " + width);
        }
    }
}
