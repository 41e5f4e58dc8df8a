/*
 * Builds the head table from FontData's bounding box and the shared units-per-em value. The
 * constructor calls initUnits, which sets static fields that other tables read through this class,
 * so every instance shares one unitsPerEm and ppemScale. build writes the fields in fixed order
 * into a TableWriter2, stamps the current time as both creation and modification dates, and stores
 * the writer as the table data.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class HeadTable extends FontTable {
	// ========================================================================== //
	int fontRevision = 0;
	int checksumAdjustment;
	int magicNumber;
	int fontFlags;
	public int indexToLocFormat = 1;
	int boundsXMin;
	int boundsYMin;
	int boundsXMax;
	int boundsYMax;
	int macStyle;
	int lowestRecPpem;
	int fontDirectionHint;
	/**
	 * Static, so initUnits in any constructor resets the value for all instances.
	 */
	public static int unitsPerEm;
	public static double ppemScale;
	
	// ========================================================================== //
	
	public static final int FLAG_BASELINE_AT_ZERO = 1;
	public static final int FLAG_LEFT_SIDE_BEARING_AT_ZERO = 1 << 1;
	
	// ========================================================================== //
	FontData font;
	
	// ========================================================================== //
	
	public HeadTable(FontData font) {
		super();
		this.font = font;
		tag = "head";
		initUnits();
	}
	
	public static void initUnits() {
		HeadTable.unitsPerEm = 0x400;
		// With 1024 units per em this gives 10.0 × 1.024 = 10.24.
		HeadTable.ppemScale = 10.0 * (HeadTable.unitsPerEm / 1000.0);
	}
	
	// ========================================================================= //
	
	public int getFontRevision() {
		return this.fontRevision;
	}
	
	public double getScaledUnitsPerEm() {
		// 1024 × 10 = 10240; HheaTable divides by this value.
		return HeadTable.unitsPerEm * 10;
	}
	
	public int getRevisionNumber() {
		return this.fontRevision;
	}
	
	public void setFontRevision(int i) {
		this.fontRevision = i;
	}
	
	// ========================================================================== //
	
	public int getTableSize() {
		return 8;
	}

	public void build() {
		TableWriter2 c = new TableWriter2();
		
		int version = 0x10000;
		// This local shadows the field, so the header always records revision 1.0, while the field
		// value goes into the following uint32.
		int fontRevision = 0x10000;
		c.writeFixed(version);
		c.writeFixed(fontRevision);
		
		// ChecksumAdjustment
		c.writeUInt32(this.fontRevision);
		c.writeUInt32(0x5f0f3cf5);
		c.writeUShort(0); // flags
		c.writeUShort(HeadTable.unitsPerEm);
		
		// ========================================================================== //
		
		// seconds since 1904-01-01 00:00 UTC
		SimpleDateFormat dateIso = new SimpleDateFormat("yyyy/MM/dd hh:mm aaa");
		dateIso.setTimeZone(TimeZone.getTimeZone("UTC"));
		long seconds = 0L;
		
		try {
			 Date d = dateIso.parse("1904/01/01 12:00 AM");
			 // The difference is in milliseconds until divided by 1000; if parsing fails the stack
			 // trace is printed and zero is written.
			 seconds = new Date().getTime() - d.getTime();
			 
			 seconds /= 1000L;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// Creation and modification dates are the same build-time value.
		c.writeLongDateTime(seconds);
		c.writeLongDateTime(seconds);
				
		// Bounds are copied from FontData as given.
		c.writeFWord(this.font.xMin);
		c.writeFWord(this.font.yMin);
		c.writeFWord(this.font.xMax);
		c.writeFWord(this.font.yMax);
		c.writeUShort(0); // style
		c.writeUShort(8); // smallest ppm
		c.writeShort(2);
		// Defaults to 1, the long loca offset format; 0 would select short offsets.
		c.writeShort(this.indexToLocFormat);
		c.writeShort(0);
		
		// ========================================================================== //
		
		c.finish();
		this.data = c;
	}

}
