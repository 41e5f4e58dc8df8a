package garrovel.format.microsoft.excel;

import garrovel.common.Log;
import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.BaseList;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.NumberParser;
import garrovel.common.xml.XmlChild;
import garrovel.format.microsoft.object.MsEntry;
import garrovel.format.microsoft.object.MsNode;

public class ExcelSheetData
extends MsEntry
{
	public ExcelWorkSheet sheet;
	public BaseList<ExcelRow> rows = new BaseList<>();
	public BaseValueList<Integer> fields = new BaseValueList<>();

	public ExcelSheetData( ExcelWorkSheet parent )
	{
		super( ExcelTag.sheetData, parent );
		sheet = parent;
	}

	/** Called upon encountering a new Tag in the XML reading process. */
	@Override
	public XmlChild newChild( XmlReader in )
	{
		if (in.isTag( ns( ExcelTag.row) ))	 return new ExcelRow( this );

		Log.debug( this, ".newChild - not yet implemented: "+in.tag() );

		return super.newChild( in );
	}

	@Override
	public void endMsChild( MsNode child )
	{
		if (child.hasTag( ns( ExcelTag.row ) ))
		{
			// Set the field name -> column map from the first row
			if (rows.isEmpty()) {
				for (ExcelCell cell: ((ExcelRow)child).cells.values()) {
					// Duplicate header texts keep whichever column is put last.
					fields.put(cell.stringValue(), cell.colIndex);
				}
			}
			rows.add( (ExcelRow)child );
		}
		super.endMsChild( child );
	}

	/** Called after strictly the element's attributes AND before any children are loaded.
	 * All attributes that are not loaded here should be found in {@link #newChild}. */
	@Override
	public void readAttributes( XmlReader in )
	{
		super.readAttributes( in );
	}

	public int nbOfRows() {
		return rows.size();
	}

	public int nbOfCols()
	{
		int maxColIndex = 0;

		for (ExcelRow row : rows)
		{
			if (row.maxColIndex() > maxColIndex)
			{
				maxColIndex = row.maxColIndex();
			}
		}
		// Returns 1 even when there are no rows.
		return maxColIndex+1;
	}

	public int fieldIndex( String fieldName ) {
		// An unknown field gives -1, which only matches a cell whose column could not be parsed.
		return fields.get(fieldName, -1);
	}

	// TODO Return type could be a parser {get(field,row).FLOAT;}, {get(field,row).DATE;}, ...
	public double real( String field, int row ) {
		// Text that does not parse, or a missing cell, yields 0.0.
		return NumberParser.toDouble( get(field,row), 0.0 );
	}

	public String get( String field, int row ) {
		return get( field, row, "" );
	}

	public String trim( String field, int row ) {
		return get( field, row, "" ).trim();
	}

	public boolean equals( String field, int row, String value ) {
		return trim( field, row ).equals(value);
	}

	public String get( String field, int row, String notFound )
	{
		// Row 0 is the header row itself, so data rows start at 1.
		if (row >= 0 && row < rows.size())
		{
			ExcelRow line = rows.get(row);
			if (line == null)
			{
				return notFound;
			}
			else
			{
				ExcelCell cell = line.cells.valueOr( fieldIndex(field), null );
				return cell == null ? notFound : cell.stringValue();
			}
		}
		else
		{
			return notFound;
		}
	}
}
