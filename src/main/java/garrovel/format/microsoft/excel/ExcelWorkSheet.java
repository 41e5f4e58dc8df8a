/*
 * Reads one worksheet part, xl/worksheets/<name>.xml, and hands its sheetData element to the
 * single ExcelSheetData that collects the rows; dataTable turns those rows into a CsvTable.
 */
package garrovel.format.microsoft.excel;

import garrovel.common.Log;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlChild;
import garrovel.format.microsoft.object.MsEntry;

import unnamed.CsvTable;

public class ExcelWorkSheet
extends MsEntry
{
	public ExcelDocument doc;
	public ExcelSheetData data = new ExcelSheetData(this);

	public ExcelWorkSheet( ExcelDocument parent, String name ) {
		super( ExcelTag.worksheet, parent, ExcelTag.worksheetFolder, name+".xml" );
		doc = parent;
	}

	/** Called upon encountering a new Tag in the XML reading process. */
	@Override
	public XmlChild newChild( XmlReader in )
	{
		if (in.isTag( ns(ExcelTag.sheetData) ))   return data;

		Log.debug( this, ".newChild - todo: "+in.tag() );

		return super.newChild( in );
	}

	public CsvTable dataTable()
	{
		// Row 0 is the header and sets the width: later rows are padded with empty strings to
		// cols.length, and a cell beyond the header's last column is dropped.
		String[] cols = data.rows.get(0).values();
		CsvTable t = new CsvTable( cols );
		for (int i=1; i<data.rows.size(); i++)
		{
			t.addRow( data.rows.get(i).values(cols.length) );
		}
		return t;
	}

	public int nbOfRows() {
		return data.nbOfRows();
	}
}
