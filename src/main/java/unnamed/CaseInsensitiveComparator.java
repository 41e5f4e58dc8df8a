/*
 * Orders strings by comparing their lowercase forms, so "apple" sorts before "Banana";
 * SyncedTablePanel.reorderColumns uses it to sort header texts.
 */
package unnamed;

import java.util.Comparator;

class CaseInsensitiveComparator implements Comparator
{
	final SyncedTablePanel owner;
	CaseInsensitiveComparator(SyncedTablePanel owner)
	{
		this.owner = owner;
	}
	public int compareIgnoreCase(String a, String b)
	{
		a = a.toLowerCase();
		b = b.toLowerCase();
		return a.compareTo(b);
	}
	
	@Override
	public int compare(Object a, Object b)
	{
		// A non-String argument throws ClassCastException, and a null one throws
		// NullPointerException in toLowerCase.
		return compareIgnoreCase((String)a, (String)b);
	}
}
