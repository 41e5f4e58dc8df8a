package garrovel.common.collection;

import java.lang.reflect.Array;
import java.util.Collections;

/**
 * A DocumentList that holds each item once, with array adders, chained appends and array output.
 */
public class ItemList<T> extends DocumentList<T> {
	public ItemList() { }
	@SafeVarargs
	public ItemList(T... items) {
		// Repeats in the given items are dropped, as the base constructor adds through this
		// class's add.
		super(items);
	}

	/** Adds the item unless the list holds it already, as the flow's selected blocks need. */
	@Override
	public boolean add(T item) {
		// contains() compares with equals() and walks the list, so each add costs a scan.
		return !contains(item) && super.add(item);
	}
	public boolean accepts(T item) { return contains(item); }
	public boolean lacks(T item) { return !contains(item); }
	public boolean isPresent() { return !isEmpty(); }
	/** True when the list holds anything. */
	public boolean isJammed() { return !isEmpty(); }

	/** Adds the item unless the list holds it already. */
	public ItemList<T> include(T item) {
		if(!contains(item))add(item);
		return this;
	}
	public ItemList<T> append(T item) {
		add(item);
		return this;
	}
	@SafeVarargs
	public final ItemList<T> addItems(T... items) {
		Collections.addAll(this, items);
		return this;
	}
	@SafeVarargs
	public final boolean addAll(T... items) {
		// True when at least one item was new.
		return Collections.addAll(this, items);
	}
	@SafeVarargs
	public final ItemList<T> removeItems(T... items) {
		removeAll(java.util.Arrays.asList(items));
		return this;
	}
	public DocumentList<T> documentList() { return this; }
	public ItemList<T> addArray(T[] items) { return addItems(items); }
	public ItemList<T> appendAll(T[] items) { return addItems(items); }

	/**
	 * The items in an array of their closest common class (Object[] when the list is empty).
	 */
	@SuppressWarnings("unchecked")
	public T[] array() {
		// A null first item gives Object[]. The loop then climbs classes only: String and Integer
		// give Object[], as do classes sharing only an interface.
		Class<?> type = isEmpty() || first() == null ? Object.class : first().getClass();
		for(T item : this) {
			while(item != null && !type.isInstance(item))type = type.getSuperclass();
		}
		// The array has the exact size, so toArray fills it rather than making another.
		return toArray((T[]) Array.newInstance(type, size()));
	}
}
