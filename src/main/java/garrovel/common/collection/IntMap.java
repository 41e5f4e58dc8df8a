package garrovel.common.collection;

/**
 * Values under integer keys, in the order the keys came.
 */
public class IntMap<T> extends EntryMap<Integer,T> {
	public IntMap() { }
	public IntMap(int capacity) {
		super(capacity);
	}
	/**
	 * The fallback is also given when the key holds null.
	 */
	public T valueOr(int key, T fallback) { return get(key, fallback); }
	public T getValue(Integer key) { return get(key); }
	public DocumentList<T> list() { return new DocumentList<>(values()); }
}
