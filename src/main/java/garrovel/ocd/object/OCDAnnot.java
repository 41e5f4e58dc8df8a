/*
 * An annotation node that holds a type, a name and a box kept as four floats. The box is set by
 * the constructors, setBounds and readAttributes. bounds builds a new Bounds3 on each call, and
 * shift moves only the origin. writeAttributes and readAttributes carry the type, the name and a
 * "box" attribute through XML. copyTo passes the same three on to a copy, in addition to what the
 * superclass copies.
 */
package garrovel.ocd.object;

import java.awt.geom.Rectangle2D;

import garrovel.common.xml.XmlNode;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;

import unnamed.Bounds3;

/**
 * A box laid over the page that tells something of it: a view box ("ViewBox", "CanvasBox",
 * "DataBox"), a layout region, a link, a form field... Its kind is its type, its role its name.
 */
public class OCDAnnot extends OCDPaintable
{
	public static final String TAG = "annot";
	public static final String VIEWBOX = "ViewBox", LAYOUT = "Layout", LINK = "Link", FORM = "Form";
	public static final String[] VIEWBOX_IDS = {"ViewBox", "CanvasBox", "DataBox", "CropBox", "BleedBox", "TrimBox", "ArtBox"};

	public String name;
	protected String type;
	/**
	 * Because the box is held as separate floats, changing a Bounds3 returned by bounds() does not
	 * move the annotation; call setBounds instead.
	 */
	protected float x, y, w, h;

	public OCDAnnot(OCDNode parent)
	{
		super(TAG, parent);
	}

	public OCDAnnot(OCDNode parent, String type, String name, Bounds3 box)
	{
		this(parent);
		this.type = type;
		this.name = name;
		setBounds(box);
	}

	public void setBounds(Bounds3 b)
	{
		x = b.x;
		y = b.y;
		w = b.width;
		h = b.height;
	}

	@Override
	public Bounds3 bounds()
	{
		return new Bounds3(x, y, w, h);
	}

	@Override
	public void shift(double dx, double dy)
	{
		// Only the origin moves; the width and height stay the same.
		x += dx;
		y += dy;
	}

	public String type() { return type; }
	/**
	 * Returns false when either type is null, so an annotation with no type matches no isX check.
	 */
	public boolean isType(String type) { return type != null && type.equals(this.type); }
	public boolean isViewbox() { return isType(VIEWBOX); }
	public boolean isForm() { return isType(FORM); }
	public boolean isQuiz() { return isType("Quiz"); }
	/** A layout region of that class, e.g. "Fixed" or "Ignore". */
	public boolean isLayout(String classname) { return isType(LAYOUT) && isClassname(classname); }
	public String link() { return get("url"); }
	/**
	 * An empty string is treated the same as null.
	 */
	public void setAction(String action) { set("action", action == null || action.isEmpty() ? null : action); }
	/** The text held by the annotation. */
	public String cdata() { return get("data", ""); }

	@Override
	public OCDAnnot copy()
	{
		OCDAnnot a = new OCDAnnot(parent());
		copyTo(a);
		return a;
	}

	@Override
	public <N extends XmlNode> N copyTo(N node)
	{
		super.copyTo(node);
		// The type check lets copyTo serve other XmlNode targets, which receive only the
		// superclass part.
		if (node instanceof OCDAnnot)
		{
			OCDAnnot a = (OCDAnnot) node;
			a.name = name;
			a.type = type;
			a.setBounds(bounds());
		}
		return node;
	}

	@Override
	public String sticker()
	{
		// For example, type Link with name "home" and no id gives "Annot[Link:home]".
		return "Annot[" + type + ":" + name + (id == null ? "" : "#" + id) + "]";
	}

	@Override
	public java.util.Collection<? extends OCDNode> writeAttributes(XmlWriter writer)
	{
		if (type != null) writer.writeAttribute("type", type);
		if (name != null) writer.writeAttribute("name", name);
		// The box is always written, even when all four values are zero.
		writer.writeAttribute("box", nums(x, y, w, h));
		return super.writeAttributes(writer);
	}

	@Override
	public void readAttributes(XmlReader reader)
	{
		super.readAttributes(reader);
		type = take("type");
		name = take("name");
		// The box is applied only when exactly four numbers are read. Otherwise the fields keep
		// their former values, which are zero on a new annotation.
		float[] b = toFloats(take("box"));
		if (b.length == 4) setBounds(new Bounds3(b[0], b[1], b[2], b[3]));
	}

	static Rectangle2D rect(Bounds3 b)
	{
		return new Rectangle2D.Double(b.x, b.y, b.width, b.height);
	}
}
