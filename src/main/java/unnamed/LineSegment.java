package unnamed;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import garrovel.common.fx.shapes.FxLine;

/**
 * A segment from (x1, y1) to (x2, y2), stored as floats. It also serves as the extent of a box,
 * drawn from one corner to the other: minX, width and the like are those of the box it spans,
 * whichever way the segment runs, while dx and dy keep the direction.
 */
public class LineSegment extends Line2D.Float implements PathShape
{
	public LineSegment()
	{
	}

	public LineSegment(double x1, double y1, double x2, double y2)
	{
		// The ends are narrowed to float.
		super((float) x1, (float) y1, (float) x2, (float) y2);
	}

	public LineSegment(Point2D start, Point2D end)
	{
		this(start.getX(), start.getY(), end.getX(), end.getY());
	}

	/**
	 * The segment from the origin to (width, height).
	 */
	public LineSegment(double width, double height)
	{
		this(0, 0, width, height);
	}

	/** The vertical segment at x from y1 to y2. */
	public static LineSegment vertical(double x, double y1, double y2)
	{
		return new LineSegment(x, y1, x, y2);
	}

	/** The horizontal segment at y from x1 to x2. */
	public static LineSegment horizontal(double x1, double x2, double y)
	{
		return new LineSegment(x1, y, x2, y);
	}

	@Override
	public LineSegment copy()
	{
		return new LineSegment(x1, y1, x2, y2);
	}

	public void copyFrom(LineSegment s)
	{
		setLine(s.x1, s.y1, s.x2, s.y2);
	}

	@Override
	public void setExtent(LineSegment s)
	{
		copyFrom(s);
	}

	public boolean nearlyEquals(LineSegment s, double tolerance)
	{
		// Compares the ends in order, so a reversed segment is never nearly equal; null gives
		// false.
		return s != null && Math.abs(x1 - s.x1) <= tolerance && Math.abs(y1 - s.y1) <= tolerance && Math.abs(x2 - s.x2) <= tolerance
				&& Math.abs(y2 - s.y2) <= tolerance;
	}

	public float dx()
	{
		return x2 - x1;
	}

	public float dy()
	{
		return y2 - y1;
	}

	public float deltaX()
	{
		return dx();
	}

	public float deltaY()
	{
		return dy();
	}

	public double length()
	{
		return Math.hypot(dx(), dy());
	}

	public double getLength()
	{
		return length();
	}

	/**
	 * Squared length without a square root: (0,0)-(3,4) gives 25.
	 */
	public float diagonalSquared()
	{
		return dx() * dx() + dy() * dy();
	}

	/**
	 * The min and max values are those of the spanned box, whichever way the segment runs.
	 */
	public float minX()
	{
		return Math.min(x1, x2);
	}

	public float minY()
	{
		return Math.min(y1, y2);
	}

	public float maxX()
	{
		return Math.max(x1, x2);
	}

	public float maxY()
	{
		return Math.max(y1, y2);
	}

	public float x()
	{
		return minX();
	}

	public float y()
	{
		return minY();
	}

	/**
	 * The box's left edge, not the field x1: for (5,0)-(2,0) it gives 2 while the field is 5.
	 */
	public float x1()
	{
		return minX();
	}

	/**
	 * The box's top edge, not the field y1.
	 */
	public float y1()
	{
		return minY();
	}

	public float getX()
	{
		return minX();
	}

	public float getY()
	{
		return minY();
	}

	public float width()
	{
		return Math.abs(dx());
	}

	public float height()
	{
		return Math.abs(dy());
	}

	public float getWidth()
	{
		return width();
	}

	public float getHeight()
	{
		return height();
	}

	/**
	 * How far the flipped image must move back: the width of the span.
	 */
	public float offsetX()
	{
		// Never negative, whichever way the segment runs.
		return width();
	}

	public float offsetY()
	{
		return height();
	}

	public float midX()
	{
		return (x1 + x2) / 2;
	}

	public float midY()
	{
		return (y1 + y2) / 2;
	}

	public float getMidX()
	{
		return midX();
	}

	public float getMidY()
	{
		return midY();
	}

	public float centerX()
	{
		return midX();
	}

	public float centerY()
	{
		return midY();
	}

	public float getCenterX()
	{
		return midX();
	}

	public float getCenterY()
	{
		return midY();
	}

	public VectorPoint start()
	{
		return new VectorPoint(x1, y1);
	}

	public VectorPoint end()
	{
		return new VectorPoint(x2, y2);
	}

	public VectorPoint startPoint()
	{
		return start();
	}

	public VectorPoint endPoint()
	{
		return end();
	}

	public VectorPoint midpoint()
	{
		return new VectorPoint(midX(), midY());
	}

	public VectorPoint A()
	{
		return start();
	}

	public VectorPoint B()
	{
		return end();
	}

	public void setStart(float x, float y)
	{
		x1 = x;
		y1 = y;
	}

	public void setEnd(float x, float y)
	{
		x2 = x;
		y2 = y;
	}

	public void setEnd(Point2D p)
	{
		setEnd((float) p.getX(), (float) p.getY());
	}

	/**
	 * Moves the corner (x1, y2): with the segment drawn from top-left to bottom-right, the
	 * bottom-left corner.
	 */
	public void setCornerA(float x, float y)
	{
		// Moves x1 and y2 together, so the segment may change direction.
		x1 = x;
		y2 = y;
	}

	/**
	 * Moves the corner (x2, y1), the top-right one.
	 */
	public void setCornerB(float x, float y)
	{
		x2 = x;
		y1 = y;
	}

	public void setX2(float x)
	{
		x2 = x;
	}

	public void setY2(float y)
	{
		y2 = y;
	}

	/**
	 * Moves both ends; returns this segment.
	 */
	public LineSegment translate(double dx, double dy)
	{
		// Each float end gets the double sum, narrowed back to float.
		x1 += dx;
		y1 += dy;
		x2 += dx;
		y2 += dy;
		return this;
	}

	public LineSegment minus(Point2D p)
	{
		// Works on a copy; this segment is unchanged.
		return copy().translate(-p.getX(), -p.getY());
	}

	public LineSegment plus(Point2D p)
	{
		return copy().translate(p.getX(), p.getY());
	}

	/**
	 * A copy with both ends multiplied by s, about the origin.
	 */
	public LineSegment scale(double s)
	{
		return new LineSegment(x1 * s, y1 * s, x2 * s, y2 * s);
	}

	/**
	 * A copy shortened by d at each end.
	 */
	public LineSegment shrink(double d)
	{
		double l = length();
		// A zero-length segment gives an unchanged copy, which avoids dividing by 0.
		if (l == 0)
			return copy();
		// Moves d along the segment: (0,0)-(10,0) shrunk by 2 gives (2,0)-(8,0); d over half the
		// length makes the ends cross.
		double ux = dx() * d / l, uy = dy() * d / l;
		return new LineSegment(x1 + ux, y1 + uy, x2 - ux, y2 - uy);
	}

	/**
	 * An arrow along the segment, to fill: a shaft of the given width and a head of that length
	 * and width at the end, and at the start too when both is set.
	 */
	public Shape arrow(double headLength, double headWidth, double shaftWidth, boolean both)
	{
		double l = length();
		Outline o = new Outline();
		// Built along the x axis from 0 to the length, then rotated to the segment's angle and
		// moved to its start; without both, the shaft begins square at 0.
		double s = shaftWidth / 2, w = headWidth / 2, h0 = both ? headLength : 0, h1 = l - headLength;
		o.moveTo(h0, -s);
		o.lineTo(h1, -s);
		o.lineTo(h1, -w);
		o.lineTo(l, 0);
		o.lineTo(h1, w);
		o.lineTo(h1, s);
		o.lineTo(h0, s);
		if (both) {
			o.lineTo(h0, w);
			o.lineTo(0, 0);
			o.lineTo(h0, -w);
		}
		o.closePath();
		// Rotating after the translation turns the outline about the start point.
		AffineMatrix t = AffineMatrix.translation(x1, y1);
		t.rotate(Math.atan2(dy(), dx()));
		return t.createTransformedShape(o);
	}

	public Bounds3 bounds()
	{
		return new Bounds3(minX(), minY(), width(), height());
	}

	public Bounds3 toBounds()
	{
		return bounds();
	}

	/**
	 * Spans the box from its top-left to its bottom-right corner.
	 */
	public void setBounds(Rectangle2D r)
	{
		// Always runs from top-left to bottom-right, so any direction the segment had is lost.
		setLine(r.getMinX(), r.getMinY(), r.getMaxX(), r.getMaxY());
	}

	public boolean isHorizontal(double tolerance)
	{
		return height() <= tolerance;
	}

	public boolean isVertical(double tolerance)
	{
		return width() <= tolerance;
	}

	/**
	 * The horizontal gap between the spans of the two segments, 0 when they overlap.
	 */
	public float xGap(LineSegment s)
	{
		// For example, spans 0 to 2 and 5 to 8 give 3.
		return Math.max(0, Math.max(s.minX() - maxX(), minX() - s.maxX()));
	}

	public float yGap(LineSegment s)
	{
		return Math.max(0, Math.max(s.minY() - maxY(), minY() - s.maxY()));
	}

	/**
	 * Stretches this segment over the other one: along y when vertical, else along x.
	 */
	public void merge(LineSegment s, boolean vertical)
	{
		if (vertical) {
			float a = Math.min(minY(), s.minY()), b = Math.max(maxY(), s.maxY());
			// Keeps the direction: a segment running upward still runs upward after merging.
			boolean down = y1 <= y2;
			y1 = down ? a : b;
			y2 = down ? b : a;
		} else {
			float a = Math.min(minX(), s.minX()), b = Math.max(maxX(), s.maxX());
			boolean right = x1 <= x2;
			x1 = right ? a : b;
			x2 = right ? b : a;
		}
	}

	public FxLine toFxLine()
	{
		FxLine l = new FxLine();
		l.setStartX(x1);
		l.setStartY(y1);
		l.setEndX(x2);
		l.setEndY(y2);
		return l;
	}

	public FxLine toStroke()
	{
		return toFxLine();
	}

	/**
	 * The end points as "x1 y1 x2 y2", the form in which Preferences keeps a segment.
	 */
	@Override
	public String toString()
	{
		// Floats print in Java's form, e.g. "0.0 1.5 2.0 3.0".
		return x1 + " " + y1 + " " + x2 + " " + y2;
	}
}
