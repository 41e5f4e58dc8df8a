/*
 * Sorts ArticleInfo items by ascending sequence number through a raw Comparator, casting both
 * arguments; any other argument type throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

class EntryOrderComparator implements Comparator {
	final EntryIndex owner;
	
	EntryOrderComparator(EntryIndex owner) {
		this.owner = owner;
	}

	public int compareByOrder(ArticleInfo a, ArticleInfo b) {	
		return a.sequence - b.sequence;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByOrder((ArticleInfo)o1,(ArticleInfo)o2);
	}

}
