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
	 * Stays -1 when the reference is not letters then digits, so such cells all share key -1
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
		// Column letters followed by row digits set colIndex and rowIndex, e.g. "C7" gives 2 and 6;
		// an absent or malformed "r" leaves both at -1.
		int i = 0;
		int col = 0;
		while (i < r.length() && Character.isLetter( r.charAt(i) ))
		{
		    col = col * 26 + (Character.toUpperCase( r.charAt(i) ) - 'A' + 1);
		    i++;
		}
		int j = i;
		int row = 0;
		while (j < r.length() && r.charAt(j) >= '0' && r.charAt(j) <= '9')
		{
		    row = row * 10 + (r.charAt(j) - '0');
		    j++;
		}
		if (i > 0 && j > i)
		{
		    colIndex = col - 1;
		    rowIndex = row - 1;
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
