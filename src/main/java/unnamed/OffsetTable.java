/*
 * Builds the header that precedes the table directory: a version, the table count, and the three
 * search fields derived from that count.
 */
package unnamed;

public class OffsetTable extends FontTable
{
	TableSet fontTables;
	public int numTables=0;
    int searchRange=0;
    int entrySelector=0;
    int rangeShift=0;
	
	public OffsetTable(TableSet fontTables)
	{
		tag="Offset table";
		this.fontTables=fontTables;
	}
	
	public void build()
	{
		TableWriter2 out=new TableWriter2();
		int version=0x00010000;
		
		// Two entries of the table set are excluded from the count that the search fields are
		// based on.
		numTables=fontTables.getTables().size()-2;
		searchRange=computeSearchRange(numTables)*16;
		entrySelector=computeEntrySelector(numTables);
		rangeShift=16*numTables-searchRange;
		
		out.writeInt32(version);
		out.writeUInt16(numTables);
		out.writeUInt16(searchRange);
		out.writeUInt16(entrySelector);
		out.writeUInt16(rangeShift);
		data=out;
	}
}
