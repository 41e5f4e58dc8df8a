package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

import garrovel.common.graphics.Canvas;
import garrovel.dexter.PDFDisplayProps;

/**
 * A node of the tree a PDF file is read into: the document, its pages, their resources and the
 * objects of the file. Each node has a title, a parent and its children; the inspector shows the
 * tree by the nodes' stickers, and a page is painted by drawing its nodes.
 */
public class BaseState<T extends BaseState> implements Iterable<T>
{
	public String title;
	public String subtype = "";
	protected BaseState parent;
	protected LinkedList<T> children = new LinkedList<>();

	public BaseState(String title, BaseState parent)
	{
		this.title = title;
		this.parent = parent;
	}

	public BaseState parent()
	{
		return parent;
	}

	/** The document this node belongs to, found up the parents; null for a detached node. */
	public Document4 document()
	{
		// The walk starts at this node, so a Document4 finds itself.
		for (BaseState s = this; s != null; s = s.parent)
			if (s instanceof Document4)
				return (Document4) s;
		return null;
	}

	public Document4 getDocument()
	{
		return document();
	}

	/** Adds the child, skipping null. */
	public void addChild(T child)
	{
		if (child != null)
			children.add(child);
	}

	public int childCount()
	{
		return children.size();
	}

	public LinkedList<T> getChildren()
	{
		// This is the node's own list, so changes made through it change the node.
		return children;
	}

	@Override
	public Iterator<T> iterator()
	{
		return children.iterator();
	}

	/** The short label of the node in the inspector tree. */
	public String sticker()
	{
		return title;
	}

	/** Paints the node; a plain node paints its children. */
	public void draw(Canvas canvas, PDFDisplayProps props)
	{
		// Children are drawn in the order they were added, so later ones are drawn on top of
		// earlier ones.
		for (T child : children)
			child.draw(canvas, props);
	}

	@Override
	public String toString()
	{
		// A subclass that changes sticker() changes this text too.
		return sticker();
	}
}
