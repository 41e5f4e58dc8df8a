/*
 * Describes a circle by its bounding box, built from a center and radius or from a diameter
 * anchored at the center or upper-left corner.
 */
package unnamed;

import java.awt.geom.Point2D;

public class CircleShape extends BoxBounds implements PathShape
{
	public CircleShape()
	{}

	public CircleShape(Point2D center, double radius)
	{
		this(center.getX(), center.getY(), radius);
	}

	public CircleShape(double cx, double cy, double radius)
	{
		super(cx - radius, cy - radius, 2 * radius, 2 * radius);
	}

	public CircleShape(Point2D ul, double size, boolean atCenter)
	{
		this(ul.getX(), ul.getY(), size, atCenter);
	}

	public CircleShape(double x, double y, double size, boolean atCenter)
	{
		// With atCenter false, (x, y) is the upper-left corner; (10, 10, 4, true) gives a box at
		// (8, 8) of size 4.
		super(atCenter ? x - (size / 2) : x, atCenter ? y - (size / 2) : y, size, size);
	}

	public void setCircle(double cx, double cy, double radius)
	{
		double d = 2 * radius;
		set(cx - radius, cy - radius, d, d);
	}

}
