package garrovel.format.microsoft.excel;

import garrovel.common.Log;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlChild;
import garrovel.format.microsoft.object.MsEntry;
import garrovel.format.microsoft.object.MsNode;

/**
 * Cell class represents a cell in a work sheet.
 *
 */
public class ExcelCell
extends MsEntry
{
	public ExcelCellValue value = new ExcelCellValue(this);

	/** The cell reference, such as "A1". */
	public String r;

	/** The object type is t="s" (String, shared), not supplied if number or date,
	 * and an "inlineStr"
	 */
	public String  t;

	/** The style index. */
	public String s;

	/**
	 * Stays -1 when the reference is not one letter then a digit, so such cells all share key -1
	 * in ExcelRow.cells.
	 */
	public int colIndex = -1;
	public int rowIndex = -1;

	public ExcelCell( MsNode parent )
	{
		super( ExcelTag.c, parent );
	}

	/** Called upon encountering a new Tag in the XML reading process. */
	@Override
	public XmlChild newChild( XmlReader in )
	{
		// The same value entry is returned for every v tag, so a repeated v overwrites the earlier
		// data.
		if (in.isTag( ns(ExcelTag.v) ))	 return value;

		Log.debug( this, ".newChild - not yet implemented: "+in.tag() );

		return super.newChild( in );
	}

	/** Called after strictly the element's attributes AND before any children are loaded.
	 * All attributes that are not loaded here should be found in {@link #newChild}. */
	@Override
	public void readAttributes( XmlReader in )
	{
		super.readAttributes( in );
		r = in.attribute("r","");
		t = in.attribute("t","");
		s = in.attribute("s","");
		// Both charAt calls assume r has at least two characters; an absent "r" gives "" and
		// throws here.
		char c = r.charAt(0);
		char d = r.charAt(1);
		// Only a single-letter column followed by a digit sets colIndex, e.g. "C7" gives 2; "AB3"
		// leaves colIndex at -1.
		if (d >= '0' && d <= '9')
		{
			// TODO row index
		    colIndex = Character.toUpperCase( c ) - 'A';
		}
	}

	public boolean isSharedString()
	{
		return "s".equals( t );
	}

	public String stringValue()
	{
		return value.data;
	}
}
