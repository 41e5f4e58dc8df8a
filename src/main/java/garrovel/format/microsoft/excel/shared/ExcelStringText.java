package garrovel.format.microsoft.excel.shared;

import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlChild;
import garrovel.format.microsoft.excel.ExcelTag;
import garrovel.format.microsoft.object.MsEntry;
import garrovel.format.microsoft.object.MsNode;

public class ExcelStringText
extends MsEntry
{
	public String  data;

	public ExcelStringText( MsNode parent )
	{
		super( ExcelTag.t, parent );
	}

	/** Called upon encountering a new Tag in the XML reading process. */
	@Override
	public XmlChild newChild( XmlReader in )
	{
		return super.newChild( in );
	}

	/** Called after strictly the element's attributes AND before any children are loaded.
	 * All attributes that are not loaded here should be found in {@link #newChild}. */
	@Override
	public void readAttributes( XmlReader in )
	{
		// Stays null until a t element is read; ExcelSharedStrings.get passes that null through.
		data = in.content();
		super.readAttributes( in );
	}

}
