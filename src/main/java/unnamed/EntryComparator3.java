/*
 * Orders TitleEntry objects by their file names, for sorting in TitlePageChecker.
 */
package unnamed;

import java.util.Comparator;

@SuppressWarnings({"rawtypes", "unchecked"})
class EntryComparator3 implements Comparator  {

	EntryComparator3(TitlePageChecker owner) {
		this.owner = owner;
	}



	public int compareEntries(TitleEntry e1, TitleEntry e2) {

		// Names split at underscores and dots, e.g. "BS_1947_03_12.xml" gives BS, 1947, 03, 12,
		// xml; order is the first token as text, then the third and fourth tokens as numbers.
		String[] parts1 = e1.fileName.split("(_|\\.)");
		String[] parts2 = e2.fileName.split("(_|\\.)");

		if(!parts1[0].equals(parts2[0])) {
			return parts1[0].compareTo(parts2[0]);
		}
		int i1 = Integer.parseInt(parts1[2]);
		int i2 = Integer.parseInt(parts2[2]);

		if(i1!=i2) {
			return i1-i2;
		}

		return Integer.parseInt(parts1[3]) - Integer.parseInt(parts2[3]);
	}



	@Override
	public int compare(Object o1, Object o2) {
		return this.compareEntries((TitleEntry) o1, (TitleEntry) o2);
	}
	
	final TitlePageChecker owner;
}
