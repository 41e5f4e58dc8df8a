package unnamed;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;

/**
 * An axis-aligned box stored as floats (x, y, width, height), the base of Bounds3.
 */
public class BoxBounds extends Rectangle2D.Float implements PathShape
{
	public BoxBounds()
	{
	}

	public BoxBounds(double x, double y, double width, double height)
	{
		// Values are narrowed to float, so precision beyond float is lost here.
		super((float) x, (float) y, (float) width, (float) height);
	}

	public BoxBounds(Rectangle2D r)
	{
		this(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	/**
	 * Two corners, as in a PDF rectangle: x1, y1, x2, y2 in any order.
	 */
	public BoxBounds(double[] corners)
	{
		// Needs four entries. {10, 20, 4, 8} gives x 4, y 8, width 6, height 12.
		this(Math.min(corners[0], corners[2]), Math.min(corners[1], corners[3]), Math.abs(corners[2] - corners[0]), Math.abs(corners[3] - corners[1]));
	}

	public static BoxBounds Points(double x0, double y0, double x1, double y1)
	{
		return new BoxBounds(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
	}

	@Override
	public BoxBounds copy()
	{
		return new BoxBounds(this);
	}

	/**
	 * Takes the box spanned by the segment's two ends, in any order.
	 */
	@Override
	public void setExtent(LineSegment s)
	{
		// setFrameFromDiagonal orders the ends itself.
		setFrameFromDiagonal(s.x1, s.y1, s.x2, s.y2);
	}

	public float minX()
	{
		return x;
	}

	public float minY()
	{
		return y;
	}

	public float maxX()
	{
		return x + width;
	}

	public float maxY()
	{
		return y + height;
	}

	public float cx()
	{
		return x + width / 2;
	}

	public float cy()
	{
		return y + height / 2;
	}

	public VectorPoint center()
	{
		return new VectorPoint(cx(), cy());
	}

	public VectorPoint p0()
	{
		return new VectorPoint(x, y);
	}

	public int intX()
	{
		// Math.round rounds halves up: 2.5 gives 3, and -2.5 gives -2.
		return Math.round(x);
	}

	public int intY()
	{
		return Math.round(y);
	}

	public int intWidth()
	{
		return Math.round(width);
	}

	public int intHeight()
	{
		return Math.round(height);
	}

	/**
	 * True when x lies within the horizontal range of this box, edges included.
	 */
	public boolean hasOverlapX(double x)
	{
		return x >= this.x && x <= maxX();
	}

	/**
	 * True when y lies within the vertical range of this box, edges included.
	 */
	public boolean hasOverlapY(double y)
	{
		return y >= this.y && y <= maxY();
	}

	/**
	 * Grows this box to hold the other one and returns this box.
	 */
	public BoxBounds include(Rectangle2D r)
	{
		// maxX() and maxY() are read before setRect runs, so they still give the old edges. (0, 0,
		// 10, 10) including (5, 5, 10, 10) becomes (0, 0, 15, 15).
		double x0 = Math.min(x, r.getMinX()), y0 = Math.min(y, r.getMinY());
		setRect(x0, y0, Math.max(maxX(), r.getMaxX()) - x0, Math.max(maxY(), r.getMaxY()) - y0);
		return this;
	}

	public void set(double x, double y, double width, double height)
	{
		setRect(x, y, width, height);
	}

	/**
	 * "x y width height", each value in the format.
	 */
	public String toOCD(NumberFormat f)
	{
		return f.format(x) + " " + f.format(y) + " " + f.format(width) + " " + f.format(height);
	}

	/**
	 * A moved copy; this box is left as it is.
	 */
	public BoxBounds shift(Point2D d)
	{
		BoxBounds b = copy();
		b.x += d.getX();
		b.y += d.getY();
		return b;
	}
}
