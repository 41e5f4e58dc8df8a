package unnamed;

import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

/**
 * A closed polygon of float points.
 */
public class FloatPolygon extends Path2D.Float
{
	private final float[] xy;

	/**
	 * From x, y pairs.
	 */
	public FloatPolygon(double[] coords)
	{
		// An odd count drops the last value, so 5 values give 2 points.
		xy = new float[coords.length / 2 * 2];
		for (int i = 0; i < xy.length; i++)
			xy[i] = (float) coords[i];
		for (int i = 0; i < xy.length; i += 2)
			if (i == 0)
				moveTo(xy[0], xy[1]);
			else
				lineTo(xy[i], xy[i + 1]);
		closePath();
	}

	public FloatPolygon(Point2D[] points)
	{
		this(coords(points));
	}

	private static double[] coords(Point2D[] points)
	{
		double[] c = new double[points.length * 2];
		for (int i = 0; i < points.length; i++) {
			c[2 * i] = points[i].getX();
			c[2 * i + 1] = points[i].getY();
		}
		return c;
	}

	/**
	 * n corners on a circle of radius 50 around (50, 50), the first at the top, turned by
	 * rotation degrees.
	 */
	public static FloatPolygon regularPolygon(int n, int rotation)
	{
		return star(n, 1, 1, rotation);
	}

	/**
	 * A star of n points: its corners alternate between radius 50 and radius 50 times inner.
	 */
	public static FloatPolygon regularCurvedPolygon(int n, double inner, int rotation)
	{
		// There are 2n corners, and the n even ones are the points at radius 50.
		return star(2 * n, 1, inner, rotation);
	}

	private static FloatPolygon star(int n, double outer, double inner, int rotation)
	{
		double[] c = new double[2 * n];
		for (int i = 0; i < n; i++) {
			// The angle starts at -90 degrees, which is the top when y runs downwards. Even
			// corners take outer and odd corners take inner.
			double a = Math.toRadians(rotation - 90) + 2 * Math.PI * i / n, r = 50 * (i % 2 == 0 ? outer : inner);
			c[2 * i] = 50 + r * Math.cos(a);
			c[2 * i + 1] = 50 + r * Math.sin(a);
		}
		return new FloatPolygon(c);
	}

	/**
	 * The polygon with its corners rounded: the part t (0 to 0.5) of each side next to a corner
	 * becomes a curve bent towards that corner, so that at 0.5 only curves are left (a rectangle
	 * becomes an ellipse).
	 */
	public Outline morph(float t)
	{
		int n = xy.length / 2;
		Outline o = new Outline();
		// Runs up to n so corner 0 comes twice: the first pass only moves to its b point, and the
		// last pass draws its curve.
		for (int i = 0; i <= n; i++) {
			// p and q are the neighbours of corner c, wrapping at the ends.
			int c = i % n, p = (c + n - 1) % n, q = (c + 1) % n;
			float cx = xy[2 * c], cy = xy[2 * c + 1];
			// a lies t of the way to the previous corner and b t of the way to the next. At t 0.5
			// both are side midpoints.
			float ax = cx + t * (xy[2 * p] - cx), ay = cy + t * (xy[2 * p + 1] - cy);
			float bx = cx + t * (xy[2 * q] - cx), by = cy + t * (xy[2 * q + 1] - cy);
			if (i == 0)
				o.moveTo(bx, by);
			else {
				o.lineTo(ax, ay);
				// The control point is the corner itself, so the curve bends towards it.
				o.quadTo(cx, cy, bx, by);
			}
		}
		o.closePath();
		return o;
	}
}
