/*
 * Pairs an item with a fixed count and orders such pairs by count alone, ascending, so sorted
 * arrays run least to most.
 */
package garrovel.common.collection;

public class CountedItem<T> implements Comparable {
	public final T item;
	public final int count;
	public CountedItem(T item, int count) {
		this.item = item;
		this.count = count;
	}
	public int compareCount(CountedItem<T> nondescript) { return Integer.compare(count, nondescript.count); }

	@Override
	public int compareTo(Object o) {
		return compareCount((CountedItem<T>) o);
	}
}
