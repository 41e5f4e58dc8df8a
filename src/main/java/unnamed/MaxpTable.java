/*
 * Builds the maxp table bytes from FontData. The glyph count and point maxima come from the data,
 * and every other limit is a fixed value. The finished writer is stored in data.
 */
package unnamed;

import garrovel.common.Log;

public class MaxpTable extends FontTable
{
	FontData fontData;
	public int flags=0;
	
	public MaxpTable(FontData fontData)
	{
		this.fontData=fontData;
		tag="maxp";
	}
	
	public void build()
	{
		TableWriter2 t=new TableWriter2();
		t.writeUInt32(0x00010000); // Version fixed pt 1.0
		// An empty glyph list is only logged; the table is still written with a glyph count of
		// zero.
		if (fontData.glyphs.size()==0)
			garrovel.common.Log.debug(this,".process - Zero glyphs in maxp table.");
		t.writeUInt16(fontData.glyphs.size()); // numGlyphs
		t.writeUInt16(fontData.maxPoints); // maxPoints
		t.writeUInt16(0); // maxContours
		t.writeUInt16(fontData.maxCompositePoints); // maxCompositePoints
		t.writeUInt16(0); // maxCompositeContours
		t.writeUInt16(1); // maxZones
		t.writeUInt16(0); // maxTwilightPoints
		t.writeUInt16(0); // maxStorage
		t.writeUInt16(0); // maxFunctionDefs
		t.writeUInt16(0); // maxInstructionDefs
		t.writeUInt16(0); // maxStackElements 
		t.writeUInt16(0); // maxSizeOfInstructions
		t.writeUInt16(0); // maxComponentElements
		t.writeUInt16(0); // maxComponentDepth
		t.finish();
		data=t;
	}
}
