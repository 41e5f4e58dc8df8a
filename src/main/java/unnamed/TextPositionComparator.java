/*
 * Orders texts by rounded y(), then by rounded x(), and returns only -1, 0 or 1. For example, y()
 * values 9.6 and 10.4 both round to 10, so x() decides.
 */
package unnamed;

import java.util.Comparator;

import garrovel.ocd.object.OCDText;

final class TextPositionComparator implements Comparator
{
	public int compareText( OCDText t1, OCDText t2 )
	{
		int dy = Math.round( t1.y() ) - Math.round( t2.y() );
		if ( dy == 0 )
		{
			int dx = Math.round( t1.x() ) - Math.round( t2.x() );
			return dx < 0 ? -1 : dx > 0 ? 1 : 0;
		}
		return dy < 0 ? -1 : 1;
	}

	public int compare( Object o1, Object o2 )
	{
		return compareText( (OCDText)o1, (OCDText)o2 );
	}
}
