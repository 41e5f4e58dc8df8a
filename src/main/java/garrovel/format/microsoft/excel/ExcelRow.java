package garrovel.format.microsoft.excel;

import garrovel.common.Log;
import garrovel.common.collection.IntMap;
import garrovel.common.collection.FluentString;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlChild;
import garrovel.format.microsoft.object.MsEntry;
import garrovel.format.microsoft.object.MsNode;

public class ExcelRow
extends MsEntry
{
	public ExcelSheetData sheetData;

	public int index = 0;
	public IntMap<ExcelCell> cells = new IntMap<>();

	public ExcelRow( ExcelSheetData parent )
	{
		super( ExcelTag.row, parent );
		sheetData = parent;
	}

	/** Called upon encountering a new Tag in the XML reading process. */
	@Override
	public XmlChild newChild( XmlReader in )
	{
		if (in.isTag( ns( ExcelTag.c) ))   return new ExcelCell( this );

		Log.debug( this, ".newChild - not yet implemented: "+in.tag() );

		return super.newChild( in );
	}

	@Override
	public void endMsChild( MsNode child )
	{
		if (child.hasTag( ns( ExcelTag.c) ))
		{
			ExcelCell cell = (ExcelCell)child;
			// Cells keyed by the same colIndex replace each other, so cells with unparsed
			// references (-1) keep only the last one.
			cells.put( cell.colIndex, cell );
		}
		super.endMsChild( child );
	}

	/** Called after strictly the element's attributes AND before any children are loaded.
	 * All attributes that are not loaded here should be found in {@link #newChild}. */
	@Override
	public void readAttributes( XmlReader in )
	{
		// The r attribute is 1-based; index is 0-based, and a missing r gives -1.
		index = in.intAttribute( "r", 0 ) - 1;
		super.readAttributes( in );
	}

	/**
	 * Returns 0 for an empty row, the same as a row holding only column A.
	 */
	public int maxColIndex()
	{
		int max = 0;
		for (ExcelCell cell : cells.values())
		{
			if (cell.colIndex > max)	max = cell.colIndex;
		}
		return max;
	}

	public String[] values() {
		return values(-1);
	}

	public String[] values( int length )
	{
		// A length of zero or less sizes the array from the widest cell in this row.
		if (length <= 0)
			length = maxColIndex()+1;

		String v[] = new String[length];

		for (ExcelCell cell : cells.values())
		{
			// Cells beyond the requested length or with index -1 are dropped, not stored.
			if (cell.colIndex >= 0 && cell.colIndex < v.length)
				v[cell.colIndex] = cell.stringValue();
			else
				Log.debug( this, ".values - out of bounds index "+cell.colIndex+": "+cell );
		}

		// Missing cells become empty strings
		return FluentString.fillNulls( v, "" );
	}
}
