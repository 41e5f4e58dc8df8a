package garrovel.common.xml;

import garrovel.common.collection.DocumentList;

/**
 * The children of a node, in order.
 */
public class NodeCollection<T> extends DocumentList<T>
{
	public NodeCollection() {}
	/**
	 * Starts with the array's nodes, as DocumentList takes them.
	 */
	public NodeCollection(T[] nodes) { super(nodes); }

	/** The last node, or null when there is none. */
	public T getLast() { return last(); }
}
