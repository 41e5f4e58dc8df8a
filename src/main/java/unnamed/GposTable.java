package unnamed;

public class GposTable extends FontTable {

	public GposTable() {
		super();
		tag = "GPOS";
	}
	
	/**
	 * The offsets are hard-coded byte positions matching the fixed layout written below, so adding
	 * or resizing any record means recomputing them.
	 */
	public void build() {
		TableWriter2 c = new TableWriter2();
		
		c.writeVersion(0x10000); // Version
		// The header is 10 bytes, so the ScriptList starts at 10; it takes 20 bytes, putting the
		// FeatureList at 30, which takes 14, putting the LookupList at 44.
		c.writeUInt16(10); // ScriptList offset
		c.writeUInt16(30); // FeatureList offset
		c.writeUInt16(44); // LookupList offset
		
		// ScriptList
		c.writeUInt16(0x01); // scriptCount
		{
			c.writeTag("DFLT"); // Script tag
			// Offsets here are relative to their parent: the Script sits 8 bytes after the
			// ScriptList start, its LangSys 4 bytes after the Script.
			c.writeUInt16(0x08); // Script offset
			c.writeUInt16(0x04); // Default langsys offset
			c.writeUInt16(0x00); // langsysCount
			c.writeUInt16(0x00); // Lookup order
			c.writeUInt16(0x00); // Required feature index
			c.writeUInt16(0x01); // Feature index count
			c.writeUInt16(0x00); // Feature indices
		}
		
		// FeatureList
		c.writeUInt16(1);
		{
			c.writeTag("clig"); // Feature tag
			c.writeUInt16(0x08); // Feature offset
			
			// Feature
			c.writeUInt16(0); // Feature params
			c.writeUInt16(1); // lookupCount
			c.writeUInt16(0); // Lookup list indices
		}
		
		// LookupList
		c.writeUInt16(1); // lookupCount
		{
			// Declares one type 2 lookup with a subtable at offset 8, written directly after it
			// as an empty format 1 pair positioning subtable.
			c.writeUInt16(4); // Lookup offset
			c.writeUInt16(2); // lookupType
			c.writeUInt16(0); // lookupFlag
			c.writeUInt16(1); // subTableCount
			c.writeUInt16(8); // Subtable offset
			
			// PairPos subtable
			c.writeUInt16(1); // posFormat
			c.writeUInt16(10); // Coverage offset
			c.writeUInt16(0); // valueFormat1
			c.writeUInt16(0); // valueFormat2
			c.writeUInt16(0); // pairSetCount
			
			// Coverage
			c.writeUInt16(1); // coverageFormat
			c.writeUInt16(0); // glyphCount
		}
		
		c.finish();
		
		data = c;
	}
	
}
