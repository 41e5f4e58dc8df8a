/*
 * Wraps a group's child iterator so that next casts each element to a JavaFX Node, and throws
 * ClassCastException for any other type.
 */
package unnamed;

import java.util.Iterator;

import javafx.scene.Node;

import garrovel.common.collection.WrappedIterator;

/**
 * FX iterator
 */
class NodeIterator2 extends WrappedIterator
{
	final NodePool owner;


	NodeIterator2 (NodePool nodePool, Iterator p_base)
	{
		super(p_base);
		owner = nodePool;
	}


	public Node nextChild ()
	{
		return (Node) base.next();
	}


	/**
	 * @see java.util.Iterator#next()
	 */
	@Override
	public Object next ()
	{
		return nextChild();
	}
}
