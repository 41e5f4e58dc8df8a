package garrovel.ocd.object;

import java.util.Comparator;

import garrovel.common.collection.DocumentList;
import garrovel.common.xml.XmlNode;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;
import garrovel.ocd.OCD;

import unnamed.Bounds3;

/**
 * A node that is painted on the page: text, path, image, annotation or a group of them. Painting
 * follows the z order, then the order of the children.
 */
public class OCDPaintable extends OCDNode
{
	/** Painting order inside the page; equal values keep the children order. */
	public float zOrder = 0;
	/** Index of the group a node was gathered in by the structure tools, -1 for none. */
	public int groupID = -1;

	protected boolean visible = true;

	public OCDPaintable(String tag, OCDNode parent)
	{
		super(tag, parent);
	}

	public static Comparator<OCDPaintable> ZOrderComparator()
	{
		// Float.compare gives a total order: -0.0 sorts before 0.0 and NaN sorts last. Equal
		// values compare 0, so a stable sort keeps the children order.
		return (a, b) -> Float.compare(a.zOrder, b.zOrder);
	}

	@Override
	public boolean isPaintable()
	{
		return true;
	}

	@Override
	public boolean isVisible()
	{
		return visible;
	}

	public void hide()
	{
		visible = false;
	}

	@Override
	public void show()
	{
		visible = true;
	}

	@Override
	public DocumentList<? extends OCDPaintable> children()
	{
		// A fresh empty list on each call, so a node without children reports none, and adding to
		// the result changes nothing.
		return new DocumentList<OCDPaintable>();
	}

	public void setZOrder(float zOrder)
	{
		this.zOrder = zOrder;
	}

	/**
	 * The page's number of this node, 0 when it is not in a page.
	 */
	public int pageNb()
	{
		OCDPage page = page();
		return page == null ? 0 : page.number();
	}

	/** Bounds as shown: what the clip of the node leaves visible. */
	public Bounds3 displayBounds()
	{
		return bounds();
	}

	/** Moves the node on the page. */
	public void shift(double dx, double dy)
	{
		// Recurses into the children; leaves override this to move their own translation.
		for (OCDPaintable child : children()) child.shift(dx, dy);
	}

	/**
	 * Removes this node from its parent.
	 */
	public void remove()
	{
		OCDNode p = parent();
		if (p != null) p.delete(this);
	}

	// ---- free attributes ----

	public String get(String key)
	{
		// Reads test the field itself, so a node without attributes answers null.
		return props == null ? null : props.get(key);
	}

	public String get(String key, String def)
	{
		String v = get(key);
		return v == null ? def : v;
	}

	public boolean has(String key)
	{
		return get(key) != null;
	}

	public boolean hasnt(String key)
	{
		return !has(key);
	}

	/**
	 * True when the attribute holds the value, or a space separated list that contains it.
	 */
	public boolean has(String key, String value)
	{
		String v = get(key);
		if (v == null) return false;
		// Splits on single spaces, so "a  b" yields an empty token, which never matches a
		// non-empty value.
		for (String s : v.split(" "))
			if (s.equals(value)) return true;
		return false;
	}

	public boolean hasWithout(String key, String value)
	{
		// False when the attribute is missing, and true only when it exists without the value.
		return has(key) && !has(key, value);
	}

	public OCDPaintable set(String key, String value)
	{
		// A null value removes the key, so get() then gives null and has() false.
		if (value == null) props().remove(key);
		else props().put(key, value);
		return this;
	}

	public void clear(String key)
	{
		if (props != null) props.remove(key);
	}

	/**
	 * Adds the value to the attribute's list when absent, removes it when present.
	 */
	public void toggle(String key, String value)
	{
		// Appends with one space: toggling "b" on "a" gives "a b", and toggling it again gives
		// "a".
		if (has(key, value)) remove(key, value);
		else set(key, has(key) ? get(key) + " " + value : value);
	}

	public void remove(String key, String value)
	{
		String v = get(key);
		if (v == null) return;
		StringBuilder sb = new StringBuilder();
		for (String s : v.split(" "))
			if (!s.isEmpty() && !s.equals(value)) sb.append(sb.length() == 0 ? "" : " ").append(s);
		set(key, sb.length() == 0 ? null : sb.toString());
	}

	// ---- style classes and labels ----

	public String classname()
	{
		return get("class");
	}

	public String classname(String def)
	{
		return get("class", def);
	}

	/**
	 * The class name without the model's "^" prefix; with true, a missing class name gives the
	 * first text's class name.
	 */
	public String classname(boolean deep)
	{
		String c = classname();
		// Depth first: the first child in order, at any depth, that has a class name gives it.
		if (c == null && deep)
			for (OCDPaintable child : children())
				if ((c = child.classname(true)) != null) break;
		return OCD.TrimClassnameAutoPrefix(c);
	}

	public String classname(boolean deep, String def)
	{
		String c = classname(deep);
		return c == null ? def : c;
	}

	public void setClassname(String name)
	{
		set("class", name == null || name.isEmpty() ? null : name);
	}

	public boolean isClassname(String... names)
	{
		for (String name : names)
			if (name != null && OCD.TrimClassnameAutoPrefix(name).equals(OCD.TrimClassnameAutoPrefix(classname()))) return true;
		return false;
	}

	public void removeClassname()
	{
		clear("class");
	}

	public void removeClassnameIf(boolean condition)
	{
		if (condition) removeClassname();
	}

	public String classID()
	{
		return get("class-id");
	}

	public void setClassID(String id)
	{
		set("class-id", id);
	}

	public String label()
	{
		return get("label");
	}

	public boolean hasLabel()
	{
		return has("label");
	}

	public void setLabel(String label)
	{
		set("label", label);
	}

	public void clearLabel()
	{
		clear("label");
	}

	/** The label, else the class name, else the tag. */
	public String labelName()
	{
		String s = label();
		if (s == null) s = classname();
		return s == null ? tag : s;
	}

	public void setLink(String link)
	{
		set("link", link == null || link.isEmpty() ? null : link);
	}

	/** Paints the node, and what it holds, on the canvas. */
	public void paint(garrovel.common.graphics.Canvas canvas, garrovel.ocd.OCD.ViewProps props)
	{
		OCDPage.paint(canvas.graphics(), this, props);
	}

	// ---- kinds ----

	/**
	 * The simple name of the model class this node stands as, e.g. "OCDTextBlock" for a subclass
	 * of OCDTextBlock.
	 */
	public String cast()
	{
		Class<?> c = getClass();
		// Climbs to the first class declared in this package, but skips OCDPageContent, so page
		// content reports its superclass's name.
		while (!c.getPackageName().equals(OCDPaintable.class.getPackageName()) || c == OCDPageContent.class)
			c = c.getSuperclass();
		return c.getSimpleName();
	}

	public boolean isGroup() { return this instanceof OCDGroup; }
	public boolean isText() { return this instanceof OCDText; }
	public boolean isTextLine() { return this instanceof OCDTextLine; }
	public boolean isTextBlock() { return this instanceof OCDTextBlock; }
	public boolean isImage() { return this instanceof OCDImage; }
	public boolean isPath() { return this instanceof OCDPath; }
	public boolean isAnnot() { return this instanceof OCDAnnot; }
	public boolean isTable() { return this instanceof OCDTable; }
	public boolean isCell() { return this instanceof OCDTableCell; }
	public boolean isGroupOrContent() { return isGroup(); }

	/** A group of paths and images only, as drawings are gathered. */
	public boolean isGraphicsGroup()
	{
		// Exact class test, so subclasses such as OCDTable never count. An empty group counts.
		if (getClass() != OCDGroup.class) return false;
		for (OCDPaintable p : children())
			if (!p.isPath() && !p.isImage() && !p.isGraphicsGroup()) return false;
		return true;
	}

	public OCDGroup<?> asGroup() { return isGroup() ? (OCDGroup<?>) this : null; }
	public OCDText asText() { return isText() ? (OCDText) this : null; }
	public OCDTextLine asTextLine() { return isTextLine() ? (OCDTextLine) this : null; }
	public OCDTextBlock asTextBlock() { return isTextBlock() ? (OCDTextBlock) this : null; }
	public OCDImage asImage() { return isImage() ? (OCDImage) this : null; }
	public OCDPath asPath() { return isPath() ? (OCDPath) this : null; }
	public OCDAnnot asAnnot() { return isAnnot() ? (OCDAnnot) this : null; }
	public OCDTable asTable() { return isTable() ? (OCDTable) this : null; }
	public OCDTableCell asCell() { return isCell() ? (OCDTableCell) this : null; }
	public OCDContent asContent() { return this instanceof OCDContent ? (OCDContent) this : null; }
	public OCDPaintableLeaf asPaintableLeaf() { return this instanceof OCDPaintableLeaf ? (OCDPaintableLeaf) this : null; }

	// ---- copies ----

	/**
	 * A detached deep copy with the same parent reference.
	 */
	public OCDPaintable copy()
	{
		// The node is made from the tag and the "type" attribute; copyTo then carries the state
		// over.
		OCDPaintable copy = (OCDPaintable) create(tag, get("type"), parent());
		copyTo(copy);
		return copy;
	}

	@Override
	public <N extends XmlNode> N copyTo(N node)
	{
		super.copyTo(node);
		if (node instanceof OCDPaintable)
		{
			OCDPaintable p = (OCDPaintable) node;
			p.zOrder = zOrder;
			p.groupID = groupID;
			p.visible = visible;
			// Attributes are merged into the target's map, so keys only the target holds stay.
			if (props != null) p.props().putAll(props);
		}
		return node;
	}

	// ---- XML ----

	@Override
	public java.util.Collection<? extends OCDNode> writeAttributes(XmlWriter writer)
	{
		// Default values are not written; readAttributes falls back to the same defaults.
		if (zOrder != 0) writer.writeAttribute("z", num(zOrder));
		if (!visible) writer.writeAttribute("visible", "false");
		return super.writeAttributes(writer);
	}

	@Override
	public void readAttributes(XmlReader reader)
	{
		super.readAttributes(reader);
		zOrder = take("z", 0);
		// Any value but "false", including none, reads as visible.
		visible = !"false".equals(take("visible"));
	}

	// ---- box helpers ----

	static Bounds3 union(Bounds3 a, Bounds3 b)
	{
		// With one side null the other comes back: b as a new box, a as the same object. For
		// example, (0,0,10,10) with (5,5,10,10) gives (0,0,15,15).
		if (a == null) return b == null ? null : new Bounds3(b.x, b.y, b.width, b.height);
		if (b == null) return a;
		double x0 = Math.min(a.x, b.x), y0 = Math.min(a.y, b.y);
		double x1 = Math.max(a.x + a.width, b.x + b.width), y1 = Math.max(a.y + a.height, b.y + b.height);
		return new Bounds3(x0, y0, x1 - x0, y1 - y0);
	}

	/** From the top left to the bottom right corner of the bounds. */
	public unnamed.LineSegment extent()
	{
		Bounds3 b = bounds();
		// Without bounds, a default segment is returned.
		return b == null ? new unnamed.LineSegment() : b.extent();
	}

	/** Moves the node to the start of the extent. */
	public void setExtent(unnamed.LineSegment extent)
	{
		Bounds3 b = bounds();
		// Moves by the distance from the current top left to the extent's start; the size is not
		// changed. Nothing moves without bounds.
		if (b != null) shift(extent.x() - b.x, extent.y() - b.y);
	}

	/** Raises the node in the z order by that much. */
	public void incZOrder(float dz)
	{
		zOrder += dz;
	}
}
