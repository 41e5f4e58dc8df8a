/*
 * A vector shape whose geometry is an Outline in local coordinates, placed by the inherited
 * matrix, so bounds and JavaFX output both pass it through the transform. In XML the geometry goes
 * in "d" and the fill rule is written only when it is even-odd. The setters that return this allow
 * chained building.
 */
package garrovel.ocd.object;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import garrovel.common.xml.XmlNode;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;
import garrovel.ocd.OCD;

import unnamed.Outline;

/**
 * A vector shape, filled and/or stroked, written with SVG path data.
 */
public class OCDPath extends OCDPaintableLeaf
{
	public static final String TAG = "path";

	protected Outline path = new Outline();

	public OCDPath(OCDNode parent)
	{
		super(TAG, parent);
	}

	public Outline path()
	{
		return path;
	}

	public Outline shape()
	{
		return path;
	}

	public void setPath(Shape shape)
	{
		// An Outline is kept as given, not copied; any other shape is wrapped in a new Outline.
		path = shape instanceof Outline ? (Outline) shape : new Outline(shape);
	}

	public OCDPath path(Shape shape)
	{
		setPath(shape);
		return this;
	}

	public OCDPath strokeWidth(double width)
	{
		setStrokeWidth(width);
		return this;
	}

	public OCDPath strokeColor(java.awt.Color color)
	{
		setStrokeColor(color);
		return this;
	}

	public void setName(String name)
	{
		set("name", name);
	}

	public OCDPath normalize()
	{
		return this;
	}

	@Override
	protected Rectangle2D localBox()
	{
		// Supplies the inherited bounds() with the outline's box before the transform.
		return path.getBounds2D();
	}

	@Override
	public OCDPath copy()
	{
		OCDPath p = new OCDPath(parent());
		copyTo(p);
		return p;
	}

	@Override
	public <N extends XmlNode> N copyTo(N node)
	{
		super.copyTo(node);
		// A new Outline so edits to the copy's geometry leave this path alone.
		if (node instanceof OCDPath) ((OCDPath) node).path = new Outline(path);
		return node;
	}

	@Override
	public java.util.Collection<? extends OCDNode> writeAttributes(XmlWriter writer)
	{
		writer.writeAttribute("d", OCD.path2xml(path, 3));
		// Non-zero is the default, and readAttributes treats a missing rule as non-zero.
		if (!path.isNonZero()) writer.writeAttribute("fill-rule", "evenodd");
		return super.writeAttributes(writer);
	}

	@Override
	public void readAttributes(XmlReader reader)
	{
		super.readAttributes(reader);
		path = OCD.xml2path(take("d"), !"evenodd".equals(take("fill-rule")));
	}

	public garrovel.common.fx.shapes.FxPath fx()
	{
		return fx(false);
	}

	/** The path in page units, filled and stroked as set; with true outlined in orange. */
	public garrovel.common.fx.shapes.FxPath fx(boolean highlight)
	{
		// Mapped through the matrix first so the JavaFX path is in page units.
		garrovel.common.fx.shapes.FxPath p = fxPath(awt().createTransformedShape(path));
		p.setFill(isFilled() ? new garrovel.common.graphics.Color3(new java.awt.Color(fill, true)).fx() : null);
		p.setStroke(highlight ? javafx.scene.paint.Color.ORANGE : isStroked() ? new garrovel.common.graphics.Color3(new java.awt.Color(strokeColor, true)).fx() : null);
		// Scales the width by the square root of the determinant, the mean scale factor; e.g. a
		// scale of 2 on both axes gives determinant 4, so the width doubles.
		p.setStrokeWidth(strokeWidth * Math.sqrt(Math.abs(awt().getDeterminant())));
		return p;
	}
}
