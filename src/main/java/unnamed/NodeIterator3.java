/*
 * Wraps an iterator of BoxTracker as a raw Iterator. next and nextTracker both advance the wrapped
 * iterator, and remove is passed straight through to it.
 */
package unnamed;

import java.util.Iterator;

public class NodeIterator3 implements Iterator
{

	private Iterator<BoxTracker> delegate;

	public NodeIterator3(Iterator<BoxTracker> iterator) { this.delegate = iterator; }

	@Override
	public boolean hasNext() { return delegate.hasNext(); }

	public BoxTracker nextTracker() { return delegate.next(); }

	@Override
	public void remove() { delegate.remove(); }

	@Override
	public Object next() { return nextTracker(); }
}
