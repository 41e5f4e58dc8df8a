package unnamed;

public class GdefTable extends FontTable {

	public GdefTable() {
		tag = "GDEF";
	}
	
	public void build() {
		TableWriter2 c = new TableWriter2();
		
		// Version 1.2 header, all subtable offsets zero so no GDEF subtables are present.
		c.writeVersion(0x10002); // Version
		c.writeUInt16(0); // Glyph class definition offset
		c.writeUInt16(0); // Attachment point list offset
		c.writeUInt16(0); // Ligature caret list offset
		c.writeUInt16(0); // Mark attachment class definition offset
		c.writeUInt16(0); // Mark glyph sets definition offset
		c.writeUInt16(0);
		c.finish();
		
		data = c;
	}

}
