package garrovel.common.collection;

/**
 * Lists of values under text keys.
 */
public class ListMap<T> extends EntryMap<String,DocumentList<T>> {
	/** The first value of the key's list, or the fallback when there is none. */
	public T first(String key, T fallback) {
		DocumentList<T> list = get(key);
		// An empty list also gives the fallback; a null first item gives null.
		return list == null || list.isEmpty() ? fallback : list.first();
	}
}
