package garrovel.common.collection;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An insertion-ordered map that iterates over its values, with lookups that fall back to a given
 * value.
 */
public class EntryMap<K,V> extends LinkedHashMap<K,V> implements Iterable<V> {
	public EntryMap() { }
	public EntryMap(int capacity) {
		super(capacity);
	}

	public boolean has(K key) { return containsKey(key); }
	public boolean hasnt(K key) { return !containsKey(key); }
	public boolean isPopulated() { return !isEmpty(); }

	/** The value of the key, or the fallback when the key is absent or holds null. */
	public V get(K key, V fallback) {
		V value = get(key);
		return value == null ? fallback : value;
	}
	/**
	 * Insertion order: putting an existing key again keeps its first place.
	 */
	public V firstValue() { return isEmpty() ? null : values().iterator().next(); }

	/** Removes the oldest entry and returns its value (null when empty). */
	public V removeFirst() {
		Iterator<V> it = values().iterator();
		if(!it.hasNext())return null;
		V value = it.next();
		// Removing through the values iterator removes the whole entry.
		it.remove();
		return value;
	}
	/** The keys as text, in map order. */
	public KeyList keyList() {
		KeyList keys = new KeyList();
		// A null key becomes "null".
		for(K key : keySet())keys.add(String.valueOf(key));
		return keys;
	}
	@SuppressWarnings("unchecked")
	public CouplePair<K,V>[] couples() {
		// Java cannot create a generic array, hence the raw array and the unchecked cast.
		CouplePair<K,V>[] couples = new CouplePair[size()];
		int i = 0;
		for(Map.Entry<K,V> e : entrySet())couples[i++] = new CouplePair<>(e.getKey(), e.getValue());
		return couples;
	}
	/**
	 * A for-each over the map gives its values, not its entries.
	 */
	@Override
	public Iterator<V> iterator() { return values().iterator(); }
}
