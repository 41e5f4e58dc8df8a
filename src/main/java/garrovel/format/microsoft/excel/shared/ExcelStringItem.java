package garrovel.format.microsoft.excel.shared;

import garrovel.common.Log;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlChild;
import garrovel.format.microsoft.excel.ExcelTag;
import garrovel.format.microsoft.object.MsEntry;
import garrovel.format.microsoft.object.MsNode;

public class ExcelStringItem
extends MsEntry
{
	/**
	 * The same text entry is reused for every t child, so later t elements overwrite earlier ones
	 * and the item keeps only the last.
	 */
	public ExcelStringText text = new ExcelStringText(this);

	public ExcelStringItem( MsNode parent )
	{
		super( ExcelTag.si, parent );
	}

	/** Called upon encountering a new Tag in the XML reading process. */
	@Override
	public XmlChild newChild( XmlReader in )
	{
		// Other children of si are only logged, so their text is not collected.
		if (in.isTag( ns( ExcelTag.t) ))   return text;

        Log.debug( this, ".newChild - not yet implemented: "+in.tag() );

		return super.newChild( in );
	}

	/** Called after strictly the element's attributes AND before any children are loaded.
	 * All attributes that are not loaded here should be found in {@link #newChild}. */
	@Override
	public void readAttributes( XmlReader in )
	{
		super.readAttributes( in );
	}

}
