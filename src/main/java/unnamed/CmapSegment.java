/*
 * Groups glyphs into cmap segments by Unicode code. addGlyph widens the segment's code range as
 * glyphs are added, and splitContiguous then breaks the glyph list into runs of consecutive codes,
 * each run as its own segment. Each segment's glyph id offset and code span come from that range
 * and its first glyph.
 */
package unnamed;

import garrovel.common.collection.DocumentList;

public class CmapSegment {

	// ========================================================================== //
	
	public int firstCode = -1, lastCode = -1;
	public DocumentList<GlyphInfo> glyphs = new DocumentList<GlyphInfo>();
	
	// ========================================================================== //
	
	public void addGlyph(GlyphInfo p) {
		int code = p.unicode;
		
		// A value of -1 marks an empty segment, so the first glyph sets both ends; after that each
		// end moves only outward.
		if (this.firstCode < 0 || code < this.firstCode) this.firstCode = code;
		if (this.lastCode < 0 || code > this.lastCode) this.lastCode = code;
		
		this.glyphs.add(p);
	}
	
	// splits the glyphs into runs of consecutive codes
	public DocumentList<CmapSegment> splitContiguous() {
		DocumentList<CmapSegment> result = new DocumentList<CmapSegment>();
		
		CmapSegment segment = null;
		
		int prevCode = -1;
		for (GlyphInfo glyph : this.glyphs) {
			int code = glyph.unicode;
			
			// A new segment starts whenever the code is not one above the previous one, so codes
			// 65, 66, 68 give [65–66] and [68]. A repeated code such as 65, 65 also starts a new
			// segment. Glyphs are taken in list order, not sorted.
			if (prevCode < 0 || prevCode + 1 != code) {
				result.add(segment = new CmapSegment());
			}
			
			segment.addGlyph(glyph);
			
			prevCode = code;
		}
		
		return result;
	}
	
	public int getGlyphIdOffset() {
		GlyphInfo p0 = this.glyphs.first();
		// Glyph id minus first code: glyph id 5 at code 65 gives -60.
		return p0.glyphId - this.firstCode;
	} // getGlyphIdOffset
	
	public int getCodeSpan() {
		// For codes 65 to 68 this gives 3; an empty segment gives 0, since both ends are -1.
		return lastCode - firstCode;
	} // getCodeSpan
	
	// ========================================================================== //
	
}
