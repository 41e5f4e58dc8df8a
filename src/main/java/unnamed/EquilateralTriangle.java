/*
 * Builds triangle polygons from three points on a circle around a center, spaced 120 degrees
 * apart. The flipped variant replaces one vertex with the midpoint of the opposite side, giving
 * half of the equilateral triangle.
 */
package unnamed;

import static java.lang.Math.PI;
import static java.lang.Math.cos;
import static java.lang.Math.sin;

public class EquilateralTriangle extends FloatPolygon
{
	public EquilateralTriangle(VectorPoint center, double radius, double theta0)
	{
		super(equilateralPoints(center, radius, theta0));
	}

	public EquilateralTriangle(VectorPoint center, double radius, double theta0, boolean flip)
	{
		super(equilateralPointsFlipped(center, radius, theta0, flip));
	}

	public static VectorPoint[] equilateralPoints(VectorPoint center, double radius, double theta)
	{
		VectorPoint p1, p2, p3;

		// The first vertex sits a quarter turn past theta; with center (0, 0), radius 1 and theta
		// 0 it lands at (0, 1).
		theta += (Math.PI / 2);
		p1 = new VectorPoint(center.x + (radius * cos(theta)), center.y + (radius * sin(theta)));

		theta += (2 * PI / 3);
		p2 = new VectorPoint(center.x + (radius * cos(theta)), center.y + (radius * sin(theta)));

		theta += (2 * PI / 3);
		p3 = new VectorPoint(center.x + (radius * cos(theta)), center.y + (radius * sin(theta)));

		return new VectorPoint[] { p1, p2, p3 };
	}

	// equilateral triangle path (- flipped)
	public static VectorPoint[] equilateralPointsFlipped(VectorPoint center, double radius, double theta, boolean flip)
	{
		VectorPoint p1, p2, p3;

		theta += (Math.PI / 2);
		p1 = new VectorPoint(center.x + (radius * cos(theta)), center.y + (radius * sin(theta)));

		theta += (2 * PI / 3);
		p2 = new VectorPoint(center.x + (radius * cos(theta)), center.y + (radius * sin(theta)));

		theta += (2 * PI / 3);
		p3 = new VectorPoint(center.x + (radius * cos(theta)), center.y + (radius * sin(theta)));

		// The line from p1 to the p2–p3 midpoint halves the triangle; flip keeps the half on p2's
		// side, otherwise the half on p3's side.
		if (flip)
		{
			return new VectorPoint[] { p1, p2, p2.pairWith(p3).midpoint() };
		}
		else
		{
			return new VectorPoint[] { p1, p2.pairWith(p3).midpoint(), p3 };
		}
	}
}
