/*
 * Walks the buffer's items array in slot order with its own index, independent of the buffer's
 * cursor.
 */
package unnamed;

import java.util.Iterator;

class RingBufferIterator implements Iterator {
	int index;
	final RingBuffer buffer;

	RingBufferIterator(final RingBuffer buffer) {
		this.buffer = buffer;
		index = 0;
	}

	@Override
	public boolean hasNext() {
		return index + 1 < buffer.items.length;
	}

	@Override
	public Object next() {
		return buffer.items[++index];
	}

}
