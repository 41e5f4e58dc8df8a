package garrovel.common.collection;

import java.util.Map;

/**
 * An insertion-ordered map that, given a capacity, drops its oldest entries beyond it.
 */
public class BaseMap<K,V> extends EntryMap<K,V> {
	private int capacity = 0;

	public BaseMap() { }
	public BaseMap(int initialCapacity) {
		super(initialCapacity);
	}
	/** The most entries kept; 0 keeps all. */
	public void setCapacity(int capacity) { this.capacity = capacity; }
	public V removeEldest() { return removeFirst(); }
	@Override
	protected boolean removeEldestEntry(Map.Entry<K,V> eldest) {
		// Checked after an insert: with capacity 3 a fourth entry drops the eldest, and 0 never
		// drops any.
		return capacity > 0 && size() > capacity;
	}
}
