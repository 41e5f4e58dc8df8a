package garrovel.ocd.object;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Walks a run of nodes of a flow (texts, lines or blocks) in reading order; remove() takes the
 * last node given out of its parent.
 */
public class NodeIt<T extends OCDNode> implements Iterator<T>, Iterable<T>
{
	/**
	 * Held as given, not copied, so changes to the list show in the walk.
	 */
	private final List<T> nodes;
	private int index = 0;
	private T last = null;

	NodeIt(List<T> nodes)
	{
		this.nodes = nodes;
	}

	/** The first node of the run. */
	public T starting()
	{
		return nodes.isEmpty() ? null : nodes.get(0);
	}

	/** Passes over the first node, as a caret stands after it. */
	public NodeIt<T> skip()
	{
		// Skipping past the end does nothing.
		if (index < nodes.size()) index++;
		return this;
	}

	/** The node before the given one in the run, else the default. */
	public T previous(T node, T def)
	{
		// Found by indexOf, so by equals and the first match; a node not in the run gives the
		// default.
		int i = nodes.indexOf(node);
		return i > 0 ? nodes.get(i - 1) : def;
	}

	/** The node after the given one in the run, else the default. */
	public T next(T node, T def)
	{
		int i = nodes.indexOf(node);
		return i >= 0 && i + 1 < nodes.size() ? nodes.get(i + 1) : def;
	}

	@Override
	public boolean hasNext()
	{
		return index < nodes.size();
	}

	@Override
	public T next()
	{
		if (!hasNext()) throw new NoSuchElementException();
		// last keeps the node for remove().
		return last = nodes.get(index++);
	}

	@Override
	public void remove()
	{
		if (last == null) throw new IllegalStateException();
		OCDNode p = last.parent();
		// Removes the node from its parent only; the run's list keeps it. A second remove()
		// without next() throws.
		if (p != null) p.delete(last);
		last = null;
	}

	@Override
	public Iterator<T> iterator()
	{
		// Returns itself, so an instance can be walked only once.
		return this;
	}
}
