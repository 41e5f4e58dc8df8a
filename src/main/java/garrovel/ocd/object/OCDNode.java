package garrovel.ocd.object;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

import garrovel.common.collection.DocumentList;
import garrovel.common.collection.PropertyMap;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlNode;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlSerializer;
import garrovel.common.xml.XmlWriter;

import unnamed.Bounds3;

/**
 * Base of every node of an OCD document. The attributes that a node class does not hold in its own
 * fields are kept in props() and written back as they were read.
 */
public class OCDNode extends XmlNode implements XmlSerializer
{
	protected PropertyMap props;

	public OCDNode(String tag, OCDNode parent)
	{
		super(tag, parent);
	}

	public OCDNode parent()
	{
		// A parent that is not an OCDNode, or none, gives null.
		return parent instanceof OCDNode ? (OCDNode) parent : null;
	}

	/**
	 * Resolves by walking up the parents; a detached node gives null.
	 */
	public OCDPage page()
	{
		OCDNode p = parent();
		// OCDPage answers page() with itself, which ends the walk.
		return p == null ? null : p.page();
	}

	public OCDDocument document()
	{
		OCDNode p = parent();
		return p == null ? null : p.document();
	}

	public void setID(String id)
	{
		this.id = id;
	}

	/**
	 * Gives this node an id made from its tag when it has none, unique in its page.
	 */
	public String needID()
	{
		if (id == null || id.isEmpty())
		{
			OCDPage page = page();
			// A detached node gets its tag and identity hash in hex, such as "image-1b6d3586".
			// Inside a page the id comes from OCDPage.autoID.
			id = page == null ? tag + "-" + Integer.toHexString(System.identityHashCode(this)) : page.autoID(tag);
		}
		return id;
	}

	public String autoID()
	{
		return needID();
	}

	public boolean isPaintable()
	{
		return false;
	}

	public Bounds3 bounds()
	{
		return new Bounds3();
	}

	/** The bounds on the board, as Board.toView() maps them: less the page's view box corner, times the document's view scale. */
	public Bounds3 viewBounds()
	{
		OCDPage page = page();
		return page == null ? bounds() : page.toView(bounds());
	}

	@Override
	public Collection<? extends OCDNode> children()
	{
		return Collections.emptyList();
	}

	public int nbOfChildren()
	{
		return children().size();
	}

	/**
	 * Removes a child from this node, wherever it stands among the children.
	 */
	public void delete(OCDNode child)
	{
		// The parent is cleared only when the remove succeeded and the child still points here. A
		// node already moved to another parent keeps it.
		if (children().remove(child) && child.parent == this) child.parent = null;
	}

	/** Removes this node from its parent. */
	public void delete()
	{
		OCDNode p = parent();
		if (p != null) p.delete(this);
	}

	// ---- what the editor asks of any node; the paintables and texts do more ----

	public void paint(garrovel.common.graphics.Canvas canvas, garrovel.ocd.OCD.ViewProps props)
	{
	}

	/** Shows the node again once hidden. */
	public void show()
	{
	}

	/** Applies a ribbon command, such as "color:". */
	public void command(garrovel.common.collection.Command command)
	{
	}

	// ---- free attributes ----

	/** The same as props(). */
	public PropertyMap properties() { return props(); }

	public PropertyMap props()
	{
		if (props == null) props = new PropertyMap();
		return props;
	}

	/**
	 * Reads and drops a free attribute: node classes take their own attributes out of props after
	 * reading.
	 */
	protected String take(String key)
	{
		// Removing the key stops the attribute being written twice, once from its field and once
		// from props.
		return props == null ? null : props.remove(key);
	}

	protected float take(String key, float def)
	{
		return toFloat(take(key), def);
	}

	public String sticker()
	{
		return getClass().getSimpleName() + "[" + tag + (id == null ? "" : "#" + id) + "]";
	}

	@Override
	public String toString()
	{
		return sticker();
	}

	// ---- XML ----

	@Override
	public XmlSerializer xmlizer()
	{
		return this;
	}

	@Override
	public Collection<? extends OCDNode> writeAttributes(XmlWriter writer)
	{
		if (id != null) writer.writeAttribute("id", id);
		if (props != null)
			for (String key : new ArrayList<>(props.keySet()))
				writer.writeAttribute(key, props.get(key));
		// The returned children are what the writer nests inside this element.
		return children();
	}

	@Override
	public void readAttributes(XmlReader reader)
	{
		for (String key : reader.attributeNames())
		{
			String value = reader.value(key);
			// id is kept in its field; every other attribute goes to props until a subclass takes
			// it.
			if (key.equals("id")) id = value;
			else props().put(key, value);
		}
	}

	@Override
	public XmlChild newChild(XmlReader reader)
	{
		return create(reader.tag(), reader.value("type"), this);
	}

	@Override
	public void endChild(XmlChild child)
	{
	}

	/**
	 * Makes the node class that stands for an element of a page: groups are told apart by their
	 * type attribute.
	 */
	static OCDNode create(String tag, String type, OCDNode parent)
	{
		switch (tag)
		{
			case OCDText.TAG: return new OCDText(parent);
			case OCDPath.TAG: return new OCDPath(parent);
			case OCDImage.TAG: return new OCDImage(parent);
			case OCDAnnot.TAG: return new OCDAnnot(parent);
			case OCDClip.TAG: return new OCDClip(parent);
			case OCDGroup.TAG:
				// Switching on a null String throws, so a missing type becomes "" and falls to the
				// plain group.
				switch (type == null ? "" : type)
				{
					case OCDTextBlock.TYPE: return new OCDTextBlock(parent);
					case OCDTextLine.TYPE: return new OCDTextLine(parent);
					case OCDFlow.TYPE: return new OCDFlow(parent);
					case OCDTable.TYPE: return new OCDTable(parent);
					case OCDTableCell.TYPE: return new OCDTableCell(parent);
					case OCDFootnote.TYPE: return new OCDFootnote(parent);
					case OCDContent.TYPE: return new OCDContent(parent);
					default: return new OCDGroup<OCDPaintable>(type, parent);
				}
			// Unknown tags become plain nodes, so their attributes are kept and written back.
			default: return new OCDNode(tag, parent);
		}
	}

	// ---- numbers ----

	static String num(double v)
	{
		// Whole values under 1e15 fit a long and print bare, so 12.0 gives "12". Others get three
		// decimals in ROOT locale with trailing zeros cut: 0.125 stays "0.125", and 1.0004 gives
		// "1".
		if (v == Math.rint(v) && Math.abs(v) < 1e15) return Long.toString((long) v);
		String s = String.format(Locale.ROOT, "%.3f", v);
		s = s.replaceAll("0+$", "");
		return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
	}

	static String nums(float... v)
	{
		StringBuilder sb = new StringBuilder();
		for (float f : v) sb.append(sb.length() == 0 ? "" : " ").append(num(f));
		return sb.toString();
	}

	static float toFloat(String s, float def)
	{
		try
		{
			return s == null || s.isEmpty() ? def : Float.parseFloat(s.trim());
		}
		catch (NumberFormatException e)
		{
			return def;
		}
	}

	static float[] toFloats(String s)
	{
		if (s == null || s.trim().isEmpty()) return new float[0];
		// Whitespace or commas split the numbers: "1, 2 3" gives {1, 2, 3}. A piece that does not
		// parse becomes 0.
		String[] p = s.trim().split("[\\s,]+");
		float[] f = new float[p.length];
		for (int i = 0; i < p.length; i++) f[i] = toFloat(p[i], 0);
		return f;
	}

	static <T> DocumentList<T> list(Iterable<? extends T> items)
	{
		DocumentList<T> l = new DocumentList<>();
		for (T t : items) l.add(t);
		return l;
	}
}
