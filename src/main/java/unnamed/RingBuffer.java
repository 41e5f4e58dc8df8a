/*
 * Fixed-size circular buffer over a caller-supplied array, with its cursor inherited from
 * CircularCursor; index -1 marks a buffer that has not been stepped yet.
 */
package unnamed;

import java.util.Iterator;

public class RingBuffer<T> extends CircularCursor implements Iterable<T> {

	public final T[] items;

	public RingBuffer(final T[] items) {
		super(items.length);
		this.items = items;
	}

	@Override
	public void reset() {
		index = -1;
	}

	public RingBuffer<T> next() {
		stepForward();
		return this;
	}

	public RingBuffer<T> previous() {
		stepBackward();
		return this;
	}

	public RingBuffer<T> push(final T data) {
		next().setCurrent(data);
		return this;
	}

	public void setCurrent(final T value) {
		if (index > -1) items[index] = value;
	}

	public T current() {
		// While isUnset() holds, reads fall back to slot 0.
		return items[isUnset() ? 0 : index];
	}

	public T peek() {
		return current();
	}

	public T peekNext() {
		// There is no unset check here: with 4 slots, index 3 wraps to slot 0, and index -1 also
		// yields slot 0.
		return items[(index + 1) % items.length];
	}

	public T peekBack() {
		return items[isUnset() ? 0 : previousIndex()];
	}

	public T peekAt(final int step) {
		return items[isUnset() ? 0 : offsetIndex(step)];
	}

	public T peekAhead() {
		return items[isUnset() ? 0 : nextIndex()];
	}

	@Override
	public Iterator<T> iterator() {
		return new RingBufferIterator(this);
	}
}
