package unnamed;

import static java.lang.Math.PI;
import static java.lang.Math.cos;
import static java.lang.Math.sin;

public class EquilateralTriangle extends FloatPolygon
{
	public EquilateralTriangle(Point2 center, double radius, double theta0)
	{
		super(equilateralPoints(center, radius, theta0));
	}

	public EquilateralTriangle(Point2 center, double radius, double theta0, boolean flip)
	{
		super(equilateralPointsFlipped(center, radius, theta0, flip));
	}

	/**
	 * Vertices are 120 degrees apart on the circle, starting at theta plus 90 degrees. Center
	 * (0,0), radius 1 and theta 0 give (0,1), (-0.866,-0.5) and (0.866,-0.5).
	 */
	public static Point2[] equilateralPoints(Point2 center, double radius, double theta)
	{
		Point2 p1, p2, p3;

		theta += (Math.PI / 2);
		p1 = new Point2(center.x + (radius * cos(theta)), center.y + (radius * sin(theta)));

		theta += (2 * PI / 3);
		p2 = new Point2(center.x + (radius * cos(theta)), center.y + (radius * sin(theta)));

		theta += (2 * PI / 3);
		p3 = new Point2(center.x + (radius * cos(theta)), center.y + (radius * sin(theta)));

		return new Point2[] { p1, p2, p3 };
	}

	// equilateral triangle path (- flipped)
	public static Point2[] equilateralPointsFlipped(Point2 center, double radius, double theta, boolean flip)
	{
		Point2 p1, p2, p3;

		theta += (Math.PI / 2);
		p1 = new Point2(center.x + (radius * cos(theta)), center.y + (radius * sin(theta)));

		theta += (2 * PI / 3);
		p2 = new Point2(center.x + (radius * cos(theta)), center.y + (radius * sin(theta)));

		theta += (2 * PI / 3);
		p3 = new Point2(center.x + (radius * cos(theta)), center.y + (radius * sin(theta)));

		if (flip)
		{
			return new Point2[] { p1, p2, p2.pairWith(p3).midpoint() };
		}
		else
		{
			return new Point2[] { p1, p2.pairWith(p3).midpoint(), p3 };
		}
	}
}
