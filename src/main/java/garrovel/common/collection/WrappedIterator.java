package garrovel.common.collection;

import java.util.Iterator;

/**
 * An iterator that hands on to the one it wraps.
 */
@SuppressWarnings("rawtypes")
public class WrappedIterator implements Iterator {
	/**
	 * Subclasses reach the wrapped iterator through this field to change what next hands on.
	 */
	protected final Iterator base;

	public WrappedIterator(Iterator base) {
		this.base = base;
	}
	@Override
	public boolean hasNext() { return base.hasNext(); }
	@Override
	public Object next() { return base.next(); }
	/** Removes the last item handed out from the wrapped collection. */
	@Override
	public void remove() { base.remove(); }
}
