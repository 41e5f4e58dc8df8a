/*
 * Builds the hhea table from FontData's vertical bounds and HmtxTable's extents. build fills
 * ascender and descender from the font's yMax and yMin, then writes the metrics, reserved words
 * and glyph count. The scaled getters read those fields, so they give 0 until build has run. The
 * HeadTable it holds supplies the units-per-em divisor.
 */
package unnamed;

public class HheaTable extends FontTable {

	int advanceWidthMax;
	int ascender;
	int descender;
	int lineGap;
	int minLeftSideBearing;
	int minRightSideBearing;
	int xMaxExtent;
	int caretSlopeRise;
	int caretSlopeRun;
	int caretOffset;
	int reservedA;
	int reservedB;
	public int reservedC;
	FontData font;
	HeadTable headTable;
	HmtxTable extentsTable;
	
	public HheaTable(FontData font, HeadTable headTable, HmtxTable extentsTable) {
		super();
		this.font = font;
		this.headTable = headTable;
		this.extentsTable = extentsTable;
		
		// ========================================================================== //
		
		tag = "hhea";
	}
	
	public double getAscenderScaled() {
		// With ascender 1024 and 10240 scaled units, 1024 × 1000 / 10240 gives 100.0.
		return this.ascender * 1000 / this.headTable.getScaledUnitsPerEm();
	}
	
	public double getDescenderScaled() {
		return this.descender * 1000 / this.headTable.getScaledUnitsPerEm();
	}
	
	public void build() {
		TableWriter2 c = new TableWriter2();
		
		c.writeFixed(0x10000); // version
		
		// Set here rather than in the constructor, so they track the font's bounds at build time.
		this.ascender = this.font.yMax;
		this.descender = this.font.yMin;
		
		c.writeShort(ascender); // ascender
		c.writeShort(descender); // descender
		c.writeShort(0); // lineGap
		
		// These values come from HmtxTable fields, so that table's extents must be computed before
		// this build.
		c.writeUShort(extentsTable.maxLeftBearing); // advanceWidthMax
		c.writeShort(extentsTable.minLeftEdge); // minLsb
		c.writeShort(extentsTable.minRightBearing); // minRsb
		c.writeShort(extentsTable.maxRightEdge); // xMaxExtent
		
		c.writeShort(1); // caretSlopeRise
		c.writeShort(0); // caretSlopeRun
		c.writeShort(0); // caretOffset
		
		c.writeShort(0); // reserved
		c.writeShort(0); // reserved
		c.writeShort(0); // reserved
		c.writeShort(0); // reserved
		
		c.writeShort(0); // metricDataFormat (0 for current format)
		// Uses the full glyph count, so each glyph is given its own horizontal metric entry.
		c.writeUShort(this.font.glyphs.size()); // numberOfHMetrics
		
		c.finish();
		data = c;
	}

}
