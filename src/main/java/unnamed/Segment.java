/*
 * Line segment held as a two-element Point3 array; getPoint and setPoint accept index 0 or 1 only,
 * and anything else throws.
 */
package unnamed;

public class Segment
{
	private final Point3[] points;
	
	public Segment(Point3 p0, Point3 p1)
	{
		this.points = new Point3[] {p0, p1};
	}
	public Segment(double x0, double y0, double x1, double y1)
	{
		this.points = new Point3[] {new Point3(x0, y0), new Point3(x1, y1)};
	}
	public void setPoint(int index, Point3 point)
	{
		this.points[index] = point;
	}
	public Point3 getPoint(int index)
	{
		return this.points[index];
	}
	public Point3[] getPoints()
	{
		return this.points;
	}
}
