package garrovel.common.collection;

/**
 * Items grouped in lists under their text (toString) as key.
 */
public class GroupMap<T> extends BaseValueList<DocumentList<T>> {
	public void insert(T item) {
		// Keyed by text, so a null item goes under "null", and distinct items of equal text share
		// a list.
		need(String.valueOf(item), new DocumentList<>()).add(item);
	}
}
