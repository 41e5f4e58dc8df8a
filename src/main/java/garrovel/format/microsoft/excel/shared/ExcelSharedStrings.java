/*
 * Collects the string items of xl/sharedStrings.xml in document order, so that cell values can
 * look strings up by position.
 */
package garrovel.format.microsoft.excel.shared;

import garrovel.common.Log;
import garrovel.common.collection.BaseList;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlChild;
import garrovel.format.microsoft.excel.ExcelTag;
import garrovel.format.microsoft.object.MsEntry;
import garrovel.format.microsoft.object.MsNode;

/** shared strings in an array. */
public class ExcelSharedStrings
extends MsEntry
{
	private BaseList<ExcelStringItem> items = new BaseList<>();

	public ExcelSharedStrings( MsNode parent )
	{
		super( ExcelTag.sst, parent, ExcelTag.rootFolder, ExcelTag.sharedStrings+".xml" );
	}

	/** Called upon encountering a new Tag in the XML reading process. */
	@Override
	public XmlChild newChild( XmlReader in )
	{
		if (in.isTag( ns( ExcelTag.si) ))	{
			ExcelStringItem item = new ExcelStringItem(this);
			// The item is added when its element opens, so its list position equals the zero-based
			// index that cells refer to.
			items.add( item );
			return item;
		}

		Log.debug( this, ".newChild - not yet implemented: "+in.tag() );

		return super.newChild( in );
	}

	public String get( int index )
	{
		// Out-of-range indexes, including negative ones, return null rather than throwing.
		if (index >= 0 && index < items.size())
			return items.get( index ).text.data;

		return null;
	}
}
