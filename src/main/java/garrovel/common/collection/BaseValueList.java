package garrovel.common.collection;

/**
 * Values under text keys, in insertion order, also read by position.
 */
public class BaseValueList<T> extends EntryMap<String,T> {
	public BaseValueList() { }
	public BaseValueList(int capacity) {
		super(capacity);
	}

	public KeyList keys() { return keyList(); }
	public String[] keyArray() { return keySet().toArray(new String[0]); }
	public DocumentList<T> list() { return new DocumentList<>(values()); }
	public T first() { return firstValue(); }
	/** The value at the position in insertion order; throws when out of range. */
	public T valueAt(int index) { return list().get(index); }
	/** Puts the value unless it is null. */
	public void putNonNull(String key, T value) {
		if(value != null)put(key, value);
	}
	/** The value of the key, first putting the given one when the key is absent. */
	public T need(String key, T value) {
		putIfAbsent(key, value);
		// The stored value is the given one only when the key was absent or held null.
		return get(key);
	}
}
