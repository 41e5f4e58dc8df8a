/*
 * Holds the text of a cell's value element. When the owning cell has t="s", the text is read as an
 * index, and data is replaced by that entry of the document's shared strings.
 */
package garrovel.format.microsoft.excel;

import garrovel.common.Log;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.NumberParser;
import garrovel.common.xml.XmlChild;
import garrovel.format.microsoft.excel.shared.ExcelSharedStrings;
import garrovel.format.microsoft.object.MsEntry;

public class ExcelCellValue
extends MsEntry
{
	private ExcelCell cell;
	public  String data = "";

	public ExcelCellValue( ExcelCell parent )
	{
		super( ExcelTag.v, parent );
		cell = parent;
	}

	/** Called upon encountering a new Tag in the XML reading process. */
	@Override
	public XmlChild newChild( XmlReader in )
	{
        Log.debug( this, ".newChild - not yet implemented: "+in.tag() );
        return super.newChild( in );
	}


	/** Called after attributes. */
	@Override
	public void readAttributes( XmlReader in )
	{
		data = in.content();
		// The shared strings must already be loaded, as ExcelDocument.load reads them before the
		// sheets; an index out of range, such as 5 with three items, makes data null.
		if (cell.isSharedString()) {
			ExcelSharedStrings pool = excelDocument().strings;
			int index = NumberParser.toInt(data);
			data = pool.get(index);
		}
		super.readAttributes(in);
	}
}
