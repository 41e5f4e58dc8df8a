/*
 * Orders cross-reference entries by ascending object number so that XrefTable can sort them before
 * writing; equal numbers compare as 0.
 */
package unnamed;

import java.util.Comparator;

class EntryComparator implements Comparator
{

	final XrefTable table;

	EntryComparator(XrefTable table)
  {
		this.table = table;
	}

	public int compareByObjectNumber(XrefEntry o1, XrefEntry o2)
  {
		if (o1.objectNumber < o2.objectNumber)
    {
			return -1;
		} 
    else if (o1.objectNumber > o2.objectNumber)
    {
			return 1;
		}
		return 0;
	}

	@Override
	public int compare(Object o1, Object o2)
  {
		// The raw Comparator casts both arguments, so an argument that is not an XrefEntry throws
		// ClassCastException.
		return compareByObjectNumber((XrefEntry) o1, (XrefEntry) o2);
	}
}
