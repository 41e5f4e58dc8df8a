package unnamed;

import java.util.Iterator;

import javafx.scene.Node;

import garrovel.common.collection.DocumentList;
import garrovel.common.collection.StringFilter;
import garrovel.common.fx.base.FxGroup;

/**
 * Group of reusable nodes; removed nodes are kept in a pool.
 */
public abstract class NodePool<T extends Node> extends FxGroup implements Iterable<T>
{
	protected DocumentList<T> pool;


	public NodePool ()
	{
		super();
		pool = new DocumentList();
	}


	/**
	 * Places one node on each unmasked marker, reusing existing children
	 * and recycling the ones left over.
	 */
	public void updateNodes (CaptureFrame frame, double markerDiameter, StringFilter visibleMarkers)
	{
		Iterator<T> node = iterator();

		for (int i = 0; i < frame.markerCount; i++)
		{
			Marker2 marker;
			if (!(marker = frame.markers[i]).masked)
			{
				// Once children are exhausted, later markers get pooled or new nodes instead.
				if (node != null && !node.hasNext())
				{
					node = null;
				}

				updateNode(marker, markerDiameter, node, visibleMarkers);
			}
		}
		// Extra children beyond the markers drawn are removed and kept for reuse.
		recycle(node);
	}


	protected void updateNode (Marker2 marker, double sphereDiameter, Iterator<T> buffer, StringFilter visibleMarkers)
	{}


	/**
	 * new or reused
	 */
	protected T obtainNode (double value)
	{
		// Reuses the last pooled node before creating one; value only matters for new nodes.
		Node node = pool.isEmpty()
			? createNode(value)
			: pool.removeLast();
		add(node);
		return (T) node;
	}


	protected T nextNode (double value, Iterator<T> buffer)
	{
		// new or pooled node
		return buffer == null || !buffer.hasNext()
			? obtainNode(value)
			// reuse existing child
			: buffer.next();
	}


	/**
	 * @param value
	 * @return
	 */
	protected abstract T createNode (double value);


	/**
	 * recycle buffer
	 */
	protected void recycle (Iterator<T> buffer)
	{
		if (buffer != null)
		{
			while (buffer.hasNext())
			{
				pool.add(buffer.next());
				// Removal through the iterator detaches the node from the group while iterating.
				buffer.remove();
			}
		}
	}


	/**
	 * recycle all
	 */
	public void recycleAll ()
	{
		recycle(iterator());
	}


	@SuppressWarnings({"unchecked"})
	@Override
	public Iterator<T> iterator ()
	{
		return new NodeIterator2(this, getChildren().iterator());
	}
}
