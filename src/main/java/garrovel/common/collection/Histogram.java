/*
 * Counts how often each item was added, with one counter per distinct item in a map, and derives
 * totals, fractions, extremes and a median from those counters. The least, most and median lookups
 * first build a CountedItem snapshot, and their item-returning versions give the fallback when the
 * map has no entries. Entries can also be pruned by a count threshold, inverted into a count-keyed
 * multimap, or sorted into an array.
 */
package garrovel.common.collection;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Histogram<T> implements Iterable<Map.Entry<T,ProgressCounter>> {
	private T fallback = null;
	private final EntryMap<T,ProgressCounter> counts = new EntryMap<>();

	public Histogram(@SuppressWarnings("unchecked") T... items) {
		// Every item goes through add, so repeats raise counts: ("a", "b", "a") gives a=2 and b=1.
		for(T item : items)add(item);
	}
	public Histogram(Iterable<T> items) {
		for(T item : items)add(item);
	}
	/** Initialize the Histogram with a list of Items to build the Histogram Counts and the fallback value (in case there are no entries) <br/>
	 * 	@param fallback can be null (no fallback value)
	**/
	public Histogram(T fallback, Iterable<T> items) {
		this.fallback = fallback;
		for(T item : items)add(item);
	}
	@SuppressWarnings("unchecked")
	public CouplePair<T,ProgressCounter>[] sortedEntries(boolean leastToMost) {
		CouplePair<T,ProgressCounter>[] entries = counts.couples();
		// Descending order swaps the operands instead of negating the result. Arrays.sort on
		// objects is stable, so equal counts keep the order that couples() returned.
		Arrays.sort(entries, (a, b) -> leastToMost
				? a.second().compareCount( b.second() ) 		//least to most is requested
				: b.second().compareCount( a.second() ));		//most to least otherwise
		return entries;
	}
	public Histogram<T> setFallback(T fallback) {
		this.fallback = fallback;
		return this;
	}

	public void clear() { counts.clear(); }

	public boolean isEmpty() {return counts.isEmpty();}
	public boolean isNotEmpty() {return !counts.isEmpty();}

	/** Returns the internal map **/
	public EntryMap<T,ProgressCounter> getCounts() {return counts;}
	public boolean contains(T item) {return counts.containsKey(item);}
	public boolean containsItem(T item) {return counts.containsKey(item);}


	// --- Count Stats ---

	public int total() {
		int count = 0;
		// Sums every counter; an empty histogram totals 0.
		for(ProgressCounter counter : counts.values())count += counter.getCount();
		return count;
	}
	public Set<T> keys() {
		return counts.keySet();
	}
	public double fraction(T item) {
		// Example: with a=3 and b=1, fraction(a) is 3 / 4.0 = 0.75; an absent item gives 0.0.
		return counts.isEmpty() ? 0.0d : count(item) / (double) total();
	}
	public int countOf(T item) {
		return count(item);
	}
	public int count(T item) {
		// An absent item reads as 0 and is not inserted into the map.
		return counts.containsKey(item) ? counts.get(item).getCount() : 0;
	}
	public int[] countsOf(T[] items) {
		int[] c = new int[items.length];
		for(int i = 0; i < c.length; i++)c[i] = count(items[i]);
		return c;
	}

	// --- Adjust Counts ---

	public int add(T item) {
		// A new item starts its counter at 1; an existing one is incremented in place.
		if(counts.containsKey(item))return counts.get(item).increment();
		else {
			counts.put(item, new ProgressCounter(1));
			return 1;
		}
	}
	public int add(T item, int count) {
		// A new item starts at the given count, even zero or negative; an existing one adds to its
		// counter and returns that counter's result.
		if(counts.containsKey(item))return counts.get(item).add(count);
		else {
			counts.put(item, new ProgressCounter(count));
			return count;
		}
	}

	// --- Stats ---

	/** Find the least commonly occurring element in the data, the one with the lowest count value
	**/
	public T leastFrequent() {
		CountedItem<T> lc = leastFrequentEntry();
		return lc == null ? fallback : lc.item;
	}
	public T mostFrequent() {
		CountedItem<T> mc = mostFrequentEntry();
		return mc == null ? fallback : mc.item;
	}
	public T median() {
		CountedItem<T> mc = medianEntry();
		return mc == null ? fallback : mc.item;
	}
	public CountedItem<T> leastFrequentEntry() {
		Map.Entry<T,ProgressCounter> least = null;
		for(Map.Entry<T,ProgressCounter> entry : counts.entrySet()) {
			// Strict less-than means the first entry in iteration order wins a tie.
			if(least == null || entry.getValue().getCount() < least.getValue().getCount())least = entry;
		}
		return least == null ? null : new CountedItem<>(least.getKey(),least.getValue().getCount());
	}
	public CountedItem<T> mostFrequentEntry() {
		Map.Entry<T,ProgressCounter> most = null;
		for(Map.Entry<T,ProgressCounter> entry : counts.entrySet()) {
			// Strict greater-than means the first entry in iteration order wins a tie.
			if(most == null || entry.getValue().getCount() > most.getValue().getCount())most = entry;
		}
		return most == null ? null : new CountedItem<>(most.getKey(),most.getValue().getCount());
	}
	public CountedItem<T> medianEntry() {
		if(counts.isEmpty())return null;		//no entries: median() uses the fallback
		CountedItem<T>[] entries = new CountedItem[counts.size()];
		int i = 0;
		for(Map.Entry<T,ProgressCounter> entry : this) {
			entries[i++] = new CountedItem<>(entry.getKey(),entry.getValue().getCount());
		}
		// Sorts by CountedItem.compareTo, ascending by count. Example: a=1, b=5, c=3 sorts to
		// 1,3,5; index 3/2=1 picks c.
		Arrays.sort(entries);
		// This is the middle entry ordered by count, least to most; with 4 entries it
		// picks index 2.
		return entries[entries.length / 2];
	}
	public SortedMultiMap<ProgressCounter,T> invert() {
		SortedMultiMap<ProgressCounter,T> mm = new SortedMultiMap<>();
		for(Map.Entry<T,ProgressCounter> entry : counts.entrySet()) {
			// Each counter object becomes a key of the multimap's TreeMap, so items come out
			// ordered by counter, and items whose counters compare equal share one list.
			mm.put(entry.getValue(), entry.getKey());
		}
		return mm;
	}
	public Histogram<T> removeBelow(int count) {
		Iterator<Map.Entry<T,ProgressCounter>> it = iterator();
		while(it.hasNext()) {
			Map.Entry<T,ProgressCounter> entry = it.next();
			// Strict less-than keeps entries at the threshold: removeBelow(2) drops counts of 1
			// and keeps 2. Removal goes through the iterator during the walk.
			if(entry.getValue().getCount() < count)it.remove();
		}
		return this;
	}
	public Histogram<T> removeAbove(int count) {
		Iterator<Map.Entry<T,ProgressCounter>> it = iterator();
		while(it.hasNext()) {
			Map.Entry<T,ProgressCounter> entry = it.next();
			if(entry.getValue().getCount() > count)it.remove();
		}
		return this;
	}
	// --- Iterators ---

	public Iterator<T> keyIterator() {
		return counts.keySet().iterator();
	}
	@Override
	public Iterator<Map.Entry<T,ProgressCounter>> iterator() {
		return counts.entrySet().iterator();
	}
	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		for(Map.Entry<T,ProgressCounter> e : counts.entrySet()) {
			// Every entry, the last one included, is followed by ", ". An empty histogram gives
			// "".
			s.append( e.getKey().toString()+"="+e.getValue().describe()+", " );
		}
		return s.toString();
	}
}
