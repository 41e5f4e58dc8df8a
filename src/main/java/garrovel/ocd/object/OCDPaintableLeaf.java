/*
 * Holds the drawing state of a node without children (a six-value affine matrix, optional fill and
 * stroke colours, stroke geometry, a clip reference and a blend mode) and derives bounds, clip-cut
 * bounds and JavaFX shapes from it. Bounds come from mapping the subclass's localBox through the
 * matrix. The clip is looked up by ID in the owning page's defs, so a node outside a page has
 * none. copyTo and readAttributes call the superclass first and writeAttributes calls it last.
 * Each attribute still at its default is left out of the XML, so reading it back restores that
 * same default.
 */
package garrovel.ocd.object;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import garrovel.common.graphics.Color3;
import garrovel.common.graphics.StrokeStyle;
import garrovel.common.xml.XmlNode;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;

import unnamed.AffineMatrix;
import unnamed.Bounds3;

/**
 * A paintable without children: it carries a transform (scale, shear and translation in the
 * order of java.awt.geom.AffineTransform), fill and stroke colours, a stroke and a clip.
 */
public class OCDPaintableLeaf extends OCDPaintable
{
	/** m00 m10 m01 m11 m02 m12: scaleX, shearY, shearX, scaleY, x, y */
	protected float[] m = {1, 0, 0, 1, 0, 0};
	/**
	 * Packed ARGB; null means not filled, though fillColor still reports opaque black.
	 */
	protected Integer fill = null;
	/**
	 * Null means no stroke; setStrokeColor also stores null for a fully transparent colour.
	 */
	protected Integer strokeColor = null;
	protected float strokeWidth = 1;
	/**
	 * These defaults are exactly what writeAttributes skips, so changing one changes what the XML
	 * omits.
	 */
	protected int strokeCap = BasicStroke.CAP_BUTT, strokeJoin = BasicStroke.JOIN_MITER;
	protected float strokeMiter = 10;
	protected float[] strokeDash = null;
	/**
	 * Only a key; clip() resolves it through the page's defs on each call.
	 */
	protected String clipID = null;
	protected String blendMode = null;

	public OCDPaintableLeaf(String tag, OCDNode parent)
	{
		super(tag, parent);
	}

	// ---- transform ----

	public float x() { return m[4]; }
	public float y() { return m[5]; }
	public void setX(float x) { m[4] = x; }
	public void setY(float y) { m[5] = y; }
	/**
	 * Narrows to float like the rest of the matrix, so very large or precise coordinates lose
	 * digits.
	 */
	public void setXY(double x, double y) { m[4] = (float) x; m[5] = (float) y; }
	public float scaleX() { return m[0]; }
	public float shearY() { return m[1]; }
	public float shearX() { return m[2]; }
	public float scaleY() { return m[3]; }

	public void setTransform(double m00, double m10, double m01, double m11, double m02, double m12)
	{
		// Same order AffineTransform.getMatrix produces, so the array can be built from it
		// directly.
		m = new float[]{(float) m00, (float) m10, (float) m01, (float) m11, (float) m02, (float) m12};
	}

	public void setTransform(AffineTransform t)
	{
		double[] d = new double[6];
		t.getMatrix(d);
		setTransform(d[0], d[1], d[2], d[3], d[4], d[5]);
	}

	@Override
	public void shift(double dx, double dy)
	{
		// Only the translation moves; scale and shear stay, so the shift is in page units whatever
		// the scaling.
		m[4] += dx;
		m[5] += dy;
	}

	public AffineMatrix transform()
	{
		// Cloned so a caller changing the returned matrix cannot alter this node.
		return new AffineMatrix(m.clone());
	}

	protected AffineTransform awt()
	{
		return new AffineTransform(m);
	}

	/** The box of the node in its own coordinates, before the transform. */
	protected Rectangle2D localBox()
	{
		// Subclasses override this with their shape's box; the matrix then places it.
		return new Rectangle2D.Float();
	}

	@Override
	public Bounds3 bounds()
	{
		// Axis-aligned box of the mapped shape; e.g. a local 10x20 box at the origin with scale 2
		// and translation (5,5) gives (5,5,20,40), and with rotation or shear the box grows to
		// enclose the turned shape.
		Rectangle2D r = awt().createTransformedShape(localBox()).getBounds2D();
		return new Bounds3(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	/** Bounds cut by the clip, when the node has one. */
	@Override
	public Bounds3 displayBounds()
	{
		Bounds3 b = bounds();
		OCDClip clip = clip();
		if (clip == null || clip.path() == null) return b;
		// The clip path's own bounds are used as stored, without this node's matrix.
		Rectangle2D c = clip.path().getBounds2D();
		Rectangle2D r = new Rectangle2D.Double(b.x, b.y, b.width, b.height).createIntersection(c);
		// A disjoint clip yields a zero-size box at the node's corner instead of null; e.g. node
		// (0,0,10,10) with clip (20,20,5,5) gives (0,0,0,0).
		return r.isEmpty() ? new Bounds3(b.x, b.y, 0, 0) : new Bounds3(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	// ---- paint ----

	public Color3 fillColor()
	{
		return new Color3(fill == null ? 0xFF000000 : fill);
	}

	public void setFillColor(Color c)
	{
		fill = c == null ? null : c.getRGB();
	}

	public boolean isFilled()
	{
		return fill != null;
	}

	public Color3 strokeColor()
	{
		// 0 is transparent black, shown when there is no stroke.
		return new Color3(strokeColor == null ? 0 : strokeColor);
	}

	public void setStrokeColor(Color c)
	{
		strokeColor = c == null || c.getAlpha() == 0 ? null : c.getRGB();
	}

	public boolean isStroked()
	{
		return strokeColor != null;
	}

	public boolean isStrokedOrFilled()
	{
		return isStroked() || isFilled();
	}

	public float strokeWidth()
	{
		return strokeWidth;
	}

	public void setStrokeWidth(double width)
	{
		strokeWidth = (float) width;
	}

	public StrokeStyle stroke()
	{
		return new StrokeStyle(strokeWidth, strokeCap, strokeJoin, strokeMiter, strokeDash);
	}

	public void setStroke(java.awt.Stroke stroke)
	{
		// Any other stroke kind is ignored and leaves the current settings unchanged.
		if (stroke instanceof BasicStroke)
		{
			BasicStroke b = (BasicStroke) stroke;
			strokeWidth = b.getLineWidth();
			strokeCap = b.getEndCap();
			strokeJoin = b.getLineJoin();
			strokeMiter = b.getMiterLimit();
			strokeDash = b.getDashArray();
		}
	}

	public String clipID()
	{
		return clipID;
	}

	public void setClipID(String clipID)
	{
		this.clipID = clipID;
	}

	public OCDClip clip()
	{
		OCDPage page = page();
		// Null when no clip is set or the node is not in a page.
		return clipID == null || page == null ? null : page.defs().clip(clipID);
	}

	public String blendMode()
	{
		return blendMode == null ? "normal" : blendMode;
	}

	public void setBlendMode(String mode)
	{
		// "normal" is stored as null so it is never written.
		blendMode = mode == null || mode.equals("normal") ? null : mode;
	}

	@Override
	public <N extends XmlNode> N copyTo(N node)
	{
		super.copyTo(node);
		if (node instanceof OCDPaintableLeaf)
		{
			OCDPaintableLeaf l = (OCDPaintableLeaf) node;
			// Arrays are cloned so the copy and this node never share a matrix or dash pattern.
			l.m = m.clone();
			l.fill = fill;
			l.strokeColor = strokeColor;
			l.strokeWidth = strokeWidth;
			l.strokeCap = strokeCap;
			l.strokeJoin = strokeJoin;
			l.strokeMiter = strokeMiter;
			l.strokeDash = strokeDash == null ? null : strokeDash.clone();
			l.clipID = clipID;
			l.blendMode = blendMode;
		}
		return node;
	}

	// ---- XML ----

	@Override
	public java.util.Collection<? extends OCDNode> writeAttributes(XmlWriter writer)
	{
		// The identity matrix is not written.
		if (m[0] != 1 || m[1] != 0 || m[2] != 0 || m[3] != 1 || m[4] != 0 || m[5] != 0)
			writer.writeAttribute("transform", nums(m));
		if (fill != null) writer.writeAttribute("fill", color(fill));
		if (strokeColor != null) writer.writeAttribute("stroke", color(strokeColor));
		if (strokeWidth != 1) writer.writeAttribute("stroke-width", num(strokeWidth));
		if (strokeCap != BasicStroke.CAP_BUTT) writer.writeAttribute("stroke-cap", "" + strokeCap);
		if (strokeJoin != BasicStroke.JOIN_MITER) writer.writeAttribute("stroke-join", "" + strokeJoin);
		if (strokeMiter != 10) writer.writeAttribute("stroke-miter", num(strokeMiter));
		if (strokeDash != null && strokeDash.length > 0) writer.writeAttribute("stroke-dash", nums(strokeDash));
		if (clipID != null) writer.writeAttribute("clip", clipID);
		if (blendMode != null) writer.writeAttribute("blend", blendMode);
		return super.writeAttributes(writer);
	}

	@Override
	public void readAttributes(XmlReader reader)
	{
		super.readAttributes(reader);
		float[] t = toFloats(take("transform"));
		// A transform without exactly six numbers keeps the current matrix.
		if (t.length == 6) m = t;
		fill = color(take("fill"));
		strokeColor = color(take("stroke"));
		strokeWidth = take("stroke-width", 1);
		strokeCap = (int) take("stroke-cap", BasicStroke.CAP_BUTT);
		strokeJoin = (int) take("stroke-join", BasicStroke.JOIN_MITER);
		strokeMiter = take("stroke-miter", 10);
		float[] d = toFloats(take("stroke-dash"));
		// An empty dash list reads back as null, a solid line.
		strokeDash = d.length == 0 ? null : d;
		clipID = take("clip");
		blendMode = take("blend");
	}

	static String color(int argb)
	{
		// Always eight hex digits with alpha first, e.g. 0xFF336699 gives "#ff336699".
		return String.format("#%08x", argb);
	}

	static Integer color(String s)
	{
		// Anything not starting with "#" means no colour.
		if (s == null || !s.startsWith("#")) return null;
		long v = Long.parseLong(s.substring(1), 16);
		// Up to six digits get an opaque alpha added, e.g. "#336699" gives 0xFF336699; eight
		// digits keep their own alpha, the long narrowing to a negative int when alpha is high.
		return (int) (s.length() <= 7 ? v | 0xFF000000L : v);
	}

	// ---- JavaFX ----

	/** The clip as a JavaFX shape in page units, null when the node has none. */
	public garrovel.common.fx.shapes.FxPath fxClip()
	{
		OCDClip clip = clip();
		if (clip == null || clip.path() == null) return null;
		garrovel.common.fx.shapes.FxPath path = fxPath(clip.path());
		// Given an opaque fill so its whole interior is painted.
		path.setFill(javafx.scene.paint.Color.BLACK);
		return path;
	}

	/** The shape as a JavaFX path, in the same units. */
	protected static garrovel.common.fx.shapes.FxPath fxPath(java.awt.Shape shape)
	{
		garrovel.common.fx.shapes.FxPath path = new garrovel.common.fx.shapes.FxPath();
		float[] c = new float[6];
		// A null transform reads the coordinates as stored, with no mapping.
		java.awt.geom.PathIterator it = shape.getPathIterator(null);
		// The winding rule carries over so even-odd shapes keep their holes.
		path.setFillRule(it.getWindingRule() == java.awt.geom.PathIterator.WIND_EVEN_ODD ? javafx.scene.shape.FillRule.EVEN_ODD : javafx.scene.shape.FillRule.NON_ZERO);
		for (; !it.isDone(); it.next())
			switch (it.currentSegment(c))
			{
			case java.awt.geom.PathIterator.SEG_MOVETO: path.getElements().add(new javafx.scene.shape.MoveTo(c[0], c[1])); break;
			case java.awt.geom.PathIterator.SEG_LINETO: path.getElements().add(new javafx.scene.shape.LineTo(c[0], c[1])); break;
			case java.awt.geom.PathIterator.SEG_QUADTO: path.getElements().add(new javafx.scene.shape.QuadCurveTo(c[0], c[1], c[2], c[3])); break;
			case java.awt.geom.PathIterator.SEG_CUBICTO: path.getElements().add(new javafx.scene.shape.CubicCurveTo(c[0], c[1], c[2], c[3], c[4], c[5])); break;
			// The remaining segment kind, SEG_CLOSE, closes the subpath.
			default: path.getElements().add(new javafx.scene.shape.ClosePath());
			}
		return path;
	}

	/** The origin of the node, as its transform places it. */
	public unnamed.VectorPoint position()
	{
		// The translation part of the matrix, which can differ from the bounds' corner.
		return new unnamed.VectorPoint(x(), y());
	}
}
