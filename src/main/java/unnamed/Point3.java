/*
 * Mutable x, y point in double precision; set and translate change it in place, and copy returns a
 * separate point with the same coordinates.
 */
package unnamed;

public class Point3
{
	private double x;
	private double y;
	
	public Point3(double x, double y)
	{
		this.x = x;
		this.y = y;
	}
	public Point3 copy()
	{
		return new Point3(this.x, this.y);
	}
	public void set(double x, double y)
	{
		this.x = x;
		this.y = y;
	}
	public void translate(double dx, double dy)
	{
		this.x += dx;
		this.y += dy;
	}	
	public double getX()
	{
		return this.x;
	}
	public double getY()
	{
		return this.y;
	}
}
