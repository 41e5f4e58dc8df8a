package unnamed;

/**
 * A triangle of three points, kept as given.
 */
public class Triangle
{
	private final Point3[] points;

	public Triangle(Point3 a, Point3 b, Point3 c)
	{
		points = new Point3[] { a, b, c };
	}

	public Point3 getPoint(int index)
	{
		return points[index];
	}
}
