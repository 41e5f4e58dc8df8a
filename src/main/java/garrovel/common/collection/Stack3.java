package garrovel.common.collection;

import java.util.ArrayList;

/**
 * A last-in first-out stack.
 */
public class Stack3<T> extends ArrayList<T> {
	/**
	 * The capacity only sizes the first array; the stack grows past it.
	 */
	public Stack3(int capacity) {
		super(capacity);
	}
	public boolean isPopulated() { return !isEmpty(); }
	/** Takes the last item added; throws when empty. */
	public T remove() { return remove(size() - 1); }
}
