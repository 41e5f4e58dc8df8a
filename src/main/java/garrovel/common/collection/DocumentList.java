package garrovel.common.collection;

import java.util.Collections;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * The general list of the program: an ArrayList whose ends read as null when the list is too
 * short, with queue-style removal at both ends and adders that return the item or the list.
 */
public class DocumentList<T> extends BaseList<T> {
	public DocumentList() { }
	@SafeVarargs
	public DocumentList(T... items) {
		// From a subclass such as ItemList, this goes through its own add, which drops repeats.
		Collections.addAll(this, items);
	}
	public DocumentList(Iterable<? extends T> items) {
		appendEach(items);
	}

	public boolean isPopulated() { return !isEmpty(); }
	public boolean has(T item) { return contains(item); }

	/** The item at the index, or null when the list is shorter. */
	private T at(int index) { return index < size() ? get(index) : null; }
	/**
	 * Null both when the list is shorter and when the item itself is null.
	 */
	public T first() { return at(0); }
	public T second() { return at(1); }
	public T third() { return at(2); }
	public T last() { return isEmpty() ? null : get(size() - 1); }

	/** Throws on an empty list; pollFirst and pollLast give null instead. */
	public T removeFirst() { return remove(0); }
	public T removeLast() { return remove(size() - 1); }
	public T pollFirst() { return isEmpty() ? null : remove(0); }
	public T pollLast() { return isEmpty() ? null : remove(size() - 1); }
	/** Drops the first and the last item (one item if only one is left). */
	public void pollEnds() {
		pollFirst();
		pollLast();
	}

	/** Adds the item and returns it. */
	public T addAndReturn(T item) {
		add(item);
		return item;
	}
	@SafeVarargs
	public final DocumentList<T> appendItems(T... items) {
		Collections.addAll(this, items);
		return this;
	}
	public DocumentList<T> add(T[] items) { return appendItems(items); }
	/**
	 * Drops every occurrence of each given item, not just the first.
	 */
	public DocumentList<T> remove(T[] items) { removeAll(java.util.Arrays.asList(items)); return this; }
	/** Drops the items past size. */
	public DocumentList<T> resize(int size) { while(size() > size)remove(size() - 1); return this; }
	/** Runs the action on each item that passes the test. */
	public void applyIf(Predicate<? super T> test, Consumer<? super T> action) {
		for(T item : this) {
			// The action must not add or remove items here, or the iterator throws
			// ConcurrentModificationException.
			if(test.test(item))action.accept(item);
		}
	}
	public DocumentList<T> appendEach(Iterable<? extends T> items) {
		for(T item : items)add(item);
		return this;
	}
	/** A reversed copy, last item first. */
	public DocumentList<T> descending() {
		// The copy holds the same items, not copies of them.
		DocumentList<T> list = new DocumentList<>(this);
		Collections.reverse(list);
		return list;
	}
	public DocumentList<T> back() { return descending(); }
}
