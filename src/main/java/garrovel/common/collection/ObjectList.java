package garrovel.common.collection;

/**
 * A list whose items can be put at any index, the gap filled with nulls.
 */
public class ObjectList<T> extends DocumentList<T> {
	/**
	 * Pads with nulls up to the index: put(3, x) on an empty list gives [null, null, null, x]. A
	 * negative index throws.
	 */
	@SuppressWarnings("unchecked")
	public void put(int index, T item) {
		while(size() <= index)add((T) null);
		set(index, item);
	}
}
