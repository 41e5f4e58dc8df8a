package garrovel.ocd.object;

import java.awt.image.BufferedImage;
import java.util.Iterator;

import garrovel.common.collection.DocumentList;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlNode;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;

import unnamed.Bounds3;

/**
 * A group of paintables, written as a "g" element whose type tells the kind of group (paragraph,
 * line, table, cell, content...).
 */
public class OCDGroup<T extends OCDPaintable> extends OCDPaintable implements Iterable<T>
{
	/**
	 * A group is a "g" element; the type attribute is what OCDNode.create uses to pick the
	 * subclass when reading.
	 */
	public static final String TAG = "g";

	protected String type;
	protected DocumentList<T> children = new DocumentList<>();

	public OCDGroup(String type, OCDNode parent)
	{
		super(TAG, parent);
		this.type = type;
	}

	public String type()
	{
		return type;
	}

	public String name()
	{
		return get("name");
	}

	public void setName(String name)
	{
		set("name", name);
	}

	@Override
	public DocumentList<T> children()
	{
		return children;
	}

	@Override
	public Iterator<T> iterator()
	{
		return children.iterator();
	}

	public int size()
	{
		return children.size();
	}

	public boolean isEmpty()
	{
		return children.isEmpty();
	}

	public T get(int i)
	{
		// Out of range gives null rather than throwing, so first() and last() on an empty group
		// give null.
		return i >= 0 && i < children.size() ? children.get(i) : null;
	}

	public T first()
	{
		return get(0);
	}

	public T last()
	{
		return get(children.size() - 1);
	}

	/**
	 * Appends the node and makes this group its parent.
	 */
	public void add(T node)
	{
		if (node == null) return;
		node.setParent(this);
		children.add(node);
	}

	public void addAll(java.util.Collection<? extends T> nodes)
	{
		// Iterates a copy, so passing this group's own children does not grow the list under the
		// loop.
		for (T node : new java.util.ArrayList<T>(nodes)) add(node);
	}

	/** The topmost leaf under the point, null where none is. */
	public OCDPaintable paintAt(java.awt.geom.Point2D point)
	{
		OCDPaintable found = null;
		for (OCDPaintable p : zOrderedGraphics())
		{
			// A subgroup is tested through its leaves, not its own bounds. Later hits in z order
			// overwrite earlier ones, so the topmost leaf wins.
			OCDPaintable hit = p instanceof OCDGroup ? ((OCDGroup<?>) p).paintAt(point) : p.viewBounds().contains(point) ? p : null;
			if (hit != null) found = hit;
		}
		return found;
	}

	/** Same as add, for nodes whose type the caller does not know. */
	@SuppressWarnings("unchecked")
	public void put(OCDPaintable node)
	{
		add((T) node);
	}

	/** Puts the node before or after the other, at the end when the other is not here. */
	public void add(T node, T other, boolean before)
	{
		if (node == null) return;
		node.setParent(this);
		// Missing or null other gives -1, so the node goes to the end. With other at index 2,
		// before puts it at 2 and after puts it at 3.
		int i = children.indexOf(other);
		children.add(i < 0 ? children.size() : before ? i : i + 1, node);
	}

	public void remove(OCDPaintable node)
	{
		delete(node);
	}

	/** Children sorted by z order, the children order kept among equal z. */
	public DocumentList<T> zOrderedGraphics()
	{
		DocumentList<T> list = new DocumentList<>();
		list.addAll(children);
		list.sort(ZOrderComparator());
		return list;
	}

	@Override
	public Bounds3 bounds()
	{
		Bounds3 b = null;
		for (T child : children)
			b = union(b, child.bounds());
		// An empty group gives an empty box, never null.
		return b == null ? new Bounds3() : b;
	}

	@Override
	public Bounds3 displayBounds()
	{
		Bounds3 b = null;
		for (T child : children)
			b = union(b, child.displayBounds());
		return b == null ? new Bounds3() : b;
	}

	/**
	 * Replaces the children by one image of what they paint, sampled at the given scale, so the
	 * page keeps its look with fewer nodes. Aliasing above 1 draws larger first then scales down.
	 * The image covers the box, or the bounds of the children when the box is null.
	 */
	public OCDImage rasterize(float sampling, float aliasing, boolean keepTexts, Bounds3 box)
	{
		return rasterize(sampling, aliasing, keepTexts, box == null ? bounds() : box, null);
	}

	private OCDImage rasterize(float sampling, float aliasing, boolean keepTexts, Bounds3 b, String filename)
	{
		if (children.isEmpty() || b.width <= 0 || b.height <= 0) return null;
		// Aliasing below 1 counts as 1. Sampling 2 with aliasing 3 paints at 6, then bicubic
		// scaling brings it down to 2.
		double s = sampling * Math.max(1, aliasing);
		BufferedImage big = OCDPage.paint(children, b, s, null);
		// Page width 100.2 at sampling 2 gives ceil(200.4) = 201 pixels; at least 1 in each
		// direction.
		int w = (int) Math.ceil(b.width * sampling), h = (int) Math.ceil(b.height * sampling);
		ArgbBitmap img = new ArgbBitmap(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_ARGB);
		java.awt.Graphics2D g = img.createGraphics();
		g.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION, java.awt.RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		g.drawImage(big, 0, 0, img.getWidth(), img.getHeight(), null);
		g.dispose();
		// Texts are picked out before the clear and added back after the image, so they follow it
		// in children order.
		DocumentList<T> kept = new DocumentList<>();
		if (keepTexts)
			for (T child : children)
				if (child.isText() || child.isTextLine() || child.isTextBlock()) kept.add(child);
		children.clear();
		OCDImage image = new OCDImage(this);
		// The public overload passes a null name, so the image is named from this group's id.
		image.setImage(filename == null ? autoID() + ".png" : filename, img, -1);
		// Scaling by 1/sampling maps pixels back to page units at the box corner: 201 pixels at
		// sampling 2 span 100.5 units.
		image.setTransform(1 / sampling, 0, 0, 1 / sampling, b.x, b.y);
		put(image);
		for (T t : kept) add(t);
		return image;
	}

	@Override
	public OCDGroup<T> copy()
	{
		@SuppressWarnings("unchecked")
		OCDGroup<T> copy = (OCDGroup<T>) create(TAG, type, parent());
		copyTo(copy);
		return copy;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <N extends XmlNode> N copyTo(N node)
	{
		super.copyTo(node);
		if (node instanceof OCDGroup)
		{
			OCDGroup<T> g = (OCDGroup<T>) node;
			g.type = type;
			// Cleared first, so copying onto a group that has children replaces them rather than
			// appending.
			g.children.clear();
			for (T child : children)
				g.add((T) child.copy());
		}
		return node;
	}

	@Override
	public java.util.Collection<? extends OCDNode> writeAttributes(XmlWriter writer)
	{
		if (type != null) writer.writeAttribute("type", type);
		return super.writeAttributes(writer);
	}

	@Override
	public void readAttributes(XmlReader reader)
	{
		super.readAttributes(reader);
		String t = take("type");
		// A missing type attribute keeps the type given at construction.
		if (t != null) type = t;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void endChild(XmlChild child)
	{
		if (child instanceof OCDPaintable) add((T) child);
	}

	@Override
	public XmlChild newChild(XmlReader reader)
	{
		return create(reader.tag(), reader.value("type"), this);
	}

	public boolean isPopulated()
	{
		return !isEmpty();
	}

	/** The highest z order of the nodes of the group, at any depth. */
	public float zOrderMax()
	{
		float max = zOrder;
		// The group's own z counts, and subgroups are searched at any depth.
		for (T p : children) max = Math.max(max, p instanceof OCDGroup ? ((OCDGroup<?>) p).zOrderMax() : p.zOrder);
		return max;
	}
}
