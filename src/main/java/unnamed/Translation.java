/*
 * Holds two segments that form a cross, first the vertical line and second the horizontal one. The
 * setters copy coordinates into the final segments, so a Translation changes in place, while the
 * two-argument constructor keeps the given segment objects themselves. corners lists the four ends
 * in a fixed order for fitting a Homography, and crossAt builds the unit cross used to map single
 * points.
 */
package unnamed;

import java.awt.geom.Point2D;

public class Translation
{
	public final LineSegment first;
	public final LineSegment second;

	public Translation()
	{
		first = new LineSegment();
		second = new LineSegment();
	}

	public Translation(LineSegment first, LineSegment second)
	{
		this.first = first;
		this.second = second;
	}

	public Translation setSegment(LineSegment segment, boolean front)
	{
		if (front)
			first.copyFrom(segment);
		else
			second.copyFrom(segment);
		return this;
	}

	public Translation setSegments(LineSegment first, LineSegment second)
	{
		// A null argument leaves that segment as it was.
		if (first != null)
			this.first.copyFrom(first);
		if (second != null)
			this.second.copyFrom(second);
		return this;
	}

	/**
	 * Moves the vertical line (first) to x = v and the horizontal one (second) to y = h,
	 * keeping their lengths.
	 */
	public Translation set(double v, double h)
	{
		first.translate(v - first.centerX(), 0);
		second.translate(0, h - second.centerY());
		return this;
	}

	public Translation setFrom(Translation source)
	{
		return setSegments(source.first, source.second);
	}

	public Translation fromPoints(VectorPoint pt0, VectorPoint pt1, VectorPoint pt2, VectorPoint pt3)
	{
		return setSegments(pt0.pairWith(pt1), pt2.pairWith(pt3));
	}

	public Translation fromCoords(double x0, double y0, double x1, double y1, double x2, double y2, double x3, double y3)
	{
		return setSegments(new LineSegment(x0, y0, x1, y1), new LineSegment(x2, y2, x3, y3));
	}

	public VectorPoint[] corners()
	{
		return new VectorPoint[] { //
				first.start(), first.end(), //
				second.start(), second.end() //
		};
	}

	public VectorPoint center()
	{
		// x comes from the horizontal segment and y from the vertical one.
		return new VectorPoint(second.centerX(), first.centerY());
	}

	/**
	 * The point where the lines of the two segments cross; the center when they are parallel.
	 */
	public VectorPoint tip()
	{
		double dx1 = first.dx(), dy1 = first.dy(), dx2 = second.dx(), dy2 = second.dy();
		double d = dx1 * dy2 - dy1 * dx2;
		if (d == 0)
			return center();
		// With first (0,0)-(0,2) and second (-1,1)-(1,1), d is -4, t is 0.5 and the tip is (0, 1).
		double t = ((second.x1 - first.x1) * dy2 - (second.y1 - first.y1) * dx2) / d;
		return new VectorPoint(first.x1 + t * dx1, first.y1 + t * dy1);
	}

	public Translation resize(double width, double height)
	{
		VectorPoint cc = center();

		// Each segment is scaled about the cross center to the given length; a zero-length segment
		// divides by zero.
		first.copyFrom(first.minus(cc).scale(width / first.length()).plus((Point2D) cc));
		second.copyFrom(second.minus(cc).scale(height / second.length()).plus((Point2D) cc));

		return this;
	}

	@Override
	public String toString()
	{
		return first + " - " + second;
	}

	public static Translation of(VectorPoint pt)
	{
		return crossAt(pt);
	}

	public static Translation crossAt(VectorPoint pt)
	{
		// Each segment is 1 long; (3, 4) gives (3, 3.5)-(3, 4.5) and (2.5, 4)-(3.5, 4).
		double sz = 0.5;
		return new Translation(new LineSegment(pt.x, pt.y - sz, pt.x, pt.y + sz), //
				new LineSegment(pt.x - sz, pt.y, pt.x + sz, pt.y));
	}
}
