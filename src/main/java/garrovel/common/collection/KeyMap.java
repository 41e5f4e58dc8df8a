package garrovel.common.collection;

/**
 * Values under integer keys, found by key.
 */
public class KeyMap<T> extends IntMap<T> {
	/** The value of the key, null when absent. */
	public T find(Integer key) { return get(key); }
}
