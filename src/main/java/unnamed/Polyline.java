/*
 * Ordered Point3 vertices in a fixed-length array, built from points, flat coordinate pairs or
 * separate x and y arrays.
 */
package unnamed;

public class Polyline
{
	private final Point3[] points;
	//----------------------------------------------------------------------
	public Polyline(Point3... points)
	{
		this.points = points;
	}
	/**
	 * Reads pairs x, y; (1, 2, 3, 4, 5) gives points (1, 2) and (3, 4), dropping the odd last
	 * value.
	 */
	public Polyline(double... points)
	{
		this.points = new Point3[points.length/2];
		for(int i=0;i<this.points.length;i++)
			this.points[i] = new Point3(points[i*2], points[i*2+1]);
	}
	public Polyline(double[] xPoints, double[] yPoints)
	{
		// Uses the shorter array, so unmatched coordinates are dropped.
		this.points = new Point3[Math.min(xPoints.length, yPoints.length)];
		for(int i=0;i<this.points.length;i++)
			this.points[i] = new Point3(xPoints[i], yPoints[i]);
	}
	//----------------------------------------------------------------------
	public void setPoint(int index, Point3 point)
	{
		this.points[index] = point;
	}
	public void setPoint(int index, double x, double y)
	{
		this.points[index] = new Point3(x, y);
	}
	public Point3 getPoint(int index)
	{
		return points[index];
	}
	public Point3[] getPoints()
	{
		return this.points;
	}
}
