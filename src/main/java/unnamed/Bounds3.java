package unnamed;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import garrovel.common.fx.shapes.FxRect;
import garrovel.common.interfaces.Boundable;
import garrovel.common.interfaces.XYizable;

/**
 * The program's box: x, y, width and height as floats, y growing downwards, with the measures,
 * overlaps and anchors that the page layouts use.
 */
public class Bounds3 extends BoxBounds implements Boundable
{
	public Bounds3()
	{
	}

	public Bounds3(double x, double y, double width, double height)
	{
		super(x, y, width, height);
	}

	public Bounds3(Rectangle2D r)
	{
		super(r);
	}

	/**
	 * With points set, the four values are two corners (x0, y0, x1, y1) in any order; else x, y,
	 * width and height.
	 */
	public Bounds3(boolean points, double a, double b, double c, double d)
	{
		// setFrameFromDiagonal sorts the corners: (10, 10, 0, 0) gives x 0, y 0, width 10, height
		// 10.
		if (points)
			setFrameFromDiagonal(a, b, c, d);
		else
			setRect(a, b, c, d);
	}

	public static Bounds3 Points(double x0, double y0, double x1, double y1)
	{
		return new Bounds3(true, x0, y0, x1, y1);
	}

	/**
	 * A box of the given size centred on the container's centre.
	 */
	public static Bounds3 centered(Rectangle2D container, Rectangle2D size)
	{
		// A container at 0, 0, 100, 50 and a size of 20 by 10 give 40, 20, 20, 10.
		return new Bounds3(container.getCenterX() - size.getWidth() / 2, container.getCenterY() - size.getHeight() / 2, size.getWidth(), size.getHeight());
	}

	/**
	 * Reads "x y width height" (spaces or commas); returns def when the text holds no box.
	 */
	public static Bounds3 fromOCD(String text, Bounds3 def)
	{
		if (text == null)
			return def;
		// Blank text splits into one empty field and so gives def; values after the fourth are
		// ignored.
		String[] v = text.trim().split("[\\s,]+");
		if (v.length < 4)
			return def;
		try {
			return new Bounds3(java.lang.Double.parseDouble(v[0]), java.lang.Double.parseDouble(v[1]), java.lang.Double.parseDouble(v[2]), java.lang.Double.parseDouble(v[3]));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/**
	 * "x y width height", each value with at most two decimals and no trailing zeros.
	 */
	public String toOCD()
	{
		return num(x) + " " + num(y) + " " + num(width) + " " + num(height);
	}

	/** x, y, width and height with that many decimals, set apart by sep. */
	public String toString(int decimals, String sep)
	{
		String f = "%." + decimals + "f";
		return String.join(sep, String.format(java.util.Locale.ROOT, f, x), String.format(java.util.Locale.ROOT, f, y),
				String.format(java.util.Locale.ROOT, f, width), String.format(java.util.Locale.ROOT, f, height));
	}

	private static String num(double v)
	{
		// Locale.ROOT keeps the dot as the decimal sign whatever the default locale, so fromOCD
		// can read the text back.
		String s = String.format(java.util.Locale.ROOT, "%.2f", v);
		// The point is always there and stops the stripping: 12.50 gives 12.5 and 100.00 gives
		// 100. -0.001 formats as -0.00 and becomes -0, which is turned into 0 below.
		s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
		return s.equals("-0") ? "0" : s;
	}

	@Override
	public Bounds3 copy()
	{
		return new Bounds3(this);
	}

	@Override
	public Bounds3 include(Rectangle2D r)
	{
		super.include(r);
		return this;
	}

	@Override
	public Bounds3 shift(Point2D d)
	{
		// Returns a moved copy; this box stays where it is, unlike with setXY and xy.
		return new Bounds3(x + d.getX(), y + d.getY(), width, height);
	}

	public Bounds3 shift(double dx, double dy)
	{
		return new Bounds3(x + dx, y + dy, width, height);
	}

	public float x()
	{
		return x;
	}

	public float y()
	{
		return y;
	}

	public float width()
	{
		return width;
	}

	public float height()
	{
		return height;
	}

	public float centerX()
	{
		return cx();
	}

	public float centerY()
	{
		return cy();
	}

	public int intMinX()
	{
		return Math.round(minX());
	}

	public int intMinY()
	{
		return Math.round(minY());
	}

	public int intMaxX()
	{
		return Math.round(maxX());
	}

	public int intMaxY()
	{
		return Math.round(maxY());
	}

	public int intCX()
	{
		return Math.round(cx());
	}

	public double area()
	{
		// Width is widened to double before multiplying, so the product neither loses float
		// precision nor overflows the float range.
		return (double) width * height;
	}

	public VectorPoint origin()
	{
		return new VectorPoint(x, y);
	}

	/**
	 * Moves the box so that its corner is at p; returns this box.
	 */
	public Bounds3 xy(Point2D p)
	{
		setXY(p.getX(), p.getY());
		return this;
	}

	public void setXY(double x, double y)
	{
		// The fields are floats, so values are rounded to float precision.
		this.x = (float) x;
		this.y = (float) y;
	}

	public void setXY(Point2D p)
	{
		setXY(p.getX(), p.getY());
	}

	/**
	 * Moves the box; its size stays.
	 */
	public void setX(double x)
	{
		this.x = (float) x;
	}

	public void setY(double y)
	{
		this.y = (float) y;
	}

	/**
	 * Moves the left edge and keeps the right one.
	 */
	public void setMinX(float minX)
	{
		// The width is set first, while maxX() still uses the old x. With x 10 and width 20,
		// setMinX(15) gives x 15 and width 15.
		width = maxX() - minX;
		x = minX;
	}

	public void setMaxX(float maxX)
	{
		// x stays; a maxX left of x gives a negative width.
		width = maxX - x;
	}

	/**
	 * Moves the top edge and keeps the bottom one.
	 */
	public void setMinY(float minY)
	{
		// The height is set first, while maxY() still uses the old y.
		height = maxY() - minY;
		y = minY;
	}

	public void setMaxY(float maxY)
	{
		height = maxY - y;
	}

	@Override
	public Bounds3 bounds()
	{
		return this;
	}

	public java.awt.Dimension dimension()
	{
		return new java.awt.Dimension(intWidth(), intHeight());
	}

	/**
	 * x, y, width and height, rounded.
	 */
	public int[] intValues()
	{
		return new int[] { intX(), intY(), intWidth(), intHeight() };
	}

	public Bounds3 union(Rectangle2D r)
	{
		return copy().include(r);
	}

	@Override
	public Bounds3 createUnion(Rectangle2D r)
	{
		return union(r);
	}

	/**
	 * The common part of the two boxes; an empty box (no width or no height) when they do not
	 * overlap.
	 */
	public Bounds3 intersection(Rectangle2D r)
	{
		// Boxes 0, 0, 10, 10 and 5, 5, 10, 10 give 5, 5, 5, 5; apart, the width or height is
		// clamped to 0.
		double x0 = Math.max(x, r.getMinX()), y0 = Math.max(y, r.getMinY());
		return new Bounds3(x0, y0, Math.max(0, Math.min(maxX(), r.getMaxX()) - x0), Math.max(0, Math.min(maxY(), r.getMaxY()) - y0));
	}

	public boolean hasOverlapX(Rectangle2D r)
	{
		// The comparisons are strict, so boxes that only touch at an edge do not overlap.
		return r.getMinX() < maxX() && r.getMaxX() > x;
	}

	public boolean hasOverlapY(Rectangle2D r)
	{
		return r.getMinY() < maxY() && r.getMaxY() > y;
	}

	/**
	 * Length of the common horizontal range with [a, b], as a part of this box's width.
	 */
	public double overlapX(double a, double b)
	{
		// a and b may come in either order. With x 0 and width 10, the range 20 to 5 gives 5 / 10
		// = 0.5.
		double o = Math.min(maxX(), Math.max(a, b)) - Math.max(x, Math.min(a, b));
		return o <= 0 ? 0 : width > 0 ? o / width : 1;
	}

	/**
	 * The part of this box's width that the shape's bounds cover horizontally, 0 to 1.
	 */
	public double overlapX(Shape s)
	{
		return overlapX(s, null);
	}

	/**
	 * As overlapX(s), measured against the width of ref when ref is given.
	 */
	public double overlapX(Shape s, Rectangle2D ref)
	{
		Rectangle2D r = s.getBounds2D();
		double o = Math.min(maxX(), r.getMaxX()) - Math.max(x, r.getMinX());
		// Measured against ref, the result can exceed 1 when the overlap is wider than ref.
		double w = ref == null ? width : ref.getWidth();
		return o <= 0 ? 0 : w > 0 ? o / w : 1;
	}

	/**
	 * The part of this box's height that the shape's bounds cover vertically, 0 to 1.
	 */
	public double overlapY(Shape s)
	{
		Rectangle2D r = s.getBounds2D();
		double o = Math.min(maxY(), r.getMaxY()) - Math.max(y, r.getMinY());
		return o <= 0 ? 0 : height > 0 ? o / height : 1;
	}

	/**
	 * The part of this box's area that r covers, 0 to 1.
	 */
	public double overlap(Rectangle2D r)
	{
		double a = area();
		// A box with no area gives 0 instead of dividing by zero.
		return a > 0 ? intersection(r).area() / a : 0;
	}

	/**
	 * The part of r's area that this box covers, 0 to 1.
	 */
	public double overlapThat(Rectangle2D r)
	{
		double a = r.getWidth() * r.getHeight();
		return a > 0 ? intersection(r).area() / a : 0;
	}

	/**
	 * The gap between this box and the shape's bounds: 0 when they touch or overlap.
	 */
	public double distance(Shape s)
	{
		Rectangle2D r = s.getBounds2D();
		double dx = Math.max(0, Math.max(r.getMinX() - maxX(), x - r.getMaxX()));
		double dy = Math.max(0, Math.max(r.getMinY() - maxY(), y - r.getMaxY()));
		// Each gap is 0 on an axis where the boxes overlap. A box off a corner gives the diagonal:
		// gaps of 3 and 4 give 5.
		return Math.hypot(dx, dy);
	}

	/**
	 * The point of the box nearest to p (p itself when inside).
	 */
	public VectorPoint closestPoint(Point2D p)
	{
		return new VectorPoint(Math.max(x, Math.min(maxX(), p.getX())), Math.max(y, Math.min(maxY(), p.getY())));
	}

	public boolean contains(XYizable p)
	{
		return contains(p.xy());
	}

	/**
	 * Anchors 0 to 8: north-west, north, north-east, east, south-east, south, south-west, west,
	 * centre.
	 */
	public VectorPoint anchorPoint(int index)
	{
		// Both arrays follow the order given above; an index outside 0 to 8 throws
		// ArrayIndexOutOfBoundsException.
		float[] ax = { x, cx(), maxX(), maxX(), maxX(), cx(), x, x, cx() };
		float[] ay = { y, y, y, cy(), maxY(), maxY(), maxY(), cy(), cy() };
		return new VectorPoint(ax[index], ay[index]);
	}

	public VectorPoint anchorSouth()
	{
		return anchorPoint(5);
	}

	/**
	 * The middles of the four sides: north, east, south, west.
	 */
	public VectorPoint[] sidePoints()
	{
		return new VectorPoint[] { anchorPoint(1), anchorPoint(3), anchorPoint(5), anchorPoint(7) };
	}

	/**
	 * The right edge, from top to bottom.
	 */
	public LineSegment lineRight()
	{
		return new LineSegment(maxX(), y, maxX(), maxY());
	}

	/**
	 * The diagonal from the top-left to the bottom-right corner.
	 */
	public LineSegment extent()
	{
		return new LineSegment(x, y, maxX(), maxY());
	}

	/**
	 * A copy on whole units; with half set, on half units (the middle of a pixel), so that thin
	 * lines drawn along it stay sharp.
	 */
	public Bounds3 round(boolean half)
	{
		double d = half ? 0.5 : 0;
		// The corner is floored but the far edges are rounded: x 2.7 and width 3 give x 2 and
		// width 6 - 2 = 4, or x 2.5 with half set.
		int x0 = (int) Math.floor(x), y0 = (int) Math.floor(y);
		return new Bounds3(x0 + d, y0 + d, Math.round(maxX()) - x0, Math.round(maxY()) - y0);
	}

	/**
	 * Grows the width by dx and the height by dy, around the centre; a copy when copy is set,
	 * else this box.
	 */
	public Bounds3 inflate(double dx, double dy, boolean copy)
	{
		Bounds3 b = copy ? copy() : this;
		// The arguments are read before setRect changes b. inflate(4, 2, ...) moves each side out
		// by 2 horizontally and 1 vertically.
		b.setRect(x - dx / 2, y - dy / 2, width + dx, height + dy);
		return b;
	}

	/**
	 * A copy with every coordinate multiplied, as when changing units.
	 */
	public Bounds3 scale(double sx, double sy)
	{
		return new Bounds3(x * sx, y * sy, width * sx, height * sy);
	}

	public Bounds3 scale(double s)
	{
		return scale(s, s);
	}

	/**
	 * A copy grown or shrunk by the factor around the same centre.
	 */
	public Bounds3 scaleCenter(double s)
	{
		// 0, 0, 10, 10 scaled by 2 gives -5, -5, 20, 20.
		return new Bounds3(cx() - width * s / 2, cy() - height * s / 2, width * s, height * s);
	}

	/**
	 * The whole-pixel box that covers the part of r inside this box.
	 */
	public Bounds3 surround(Rectangle2D r)
	{
		Bounds3 i = intersection(r);
		// The near edges are floored and the far ones ceiled, so partly covered pixels are
		// included.
		double x0 = Math.floor(i.x), y0 = Math.floor(i.y);
		return new Bounds3(x0, y0, Math.ceil(i.maxX()) - x0, Math.ceil(i.maxY()) - y0);
	}

	public Rectangle rect()
	{
		return new Rectangle(intX(), intY(), intWidth(), intHeight());
	}

	public FxRect fx()
	{
		FxRect r = new FxRect();
		r.setX(x);
		r.setY(y);
		r.setWidth(width);
		r.setHeight(height);
		return r;
	}

	/**
	 * A JavaFX node of this box, to clip other nodes with.
	 */
	public FxRect fxClip()
	{
		return fx();
	}
}
