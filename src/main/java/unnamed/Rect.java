/*
 * Rectangle stored as an origin point plus width and height, all changeable after construction.
 */
package unnamed;

public class Rect
{
	private Point3 origin; // origin = x,y
	private double width;
	private double height;
	//----------------------------------------------------------------------
	public Rect(double x, double y, double width, double height)
	{
		this.origin = new Point3(x, y);
		this.width = width;
		this.height = height;
	}
	public Rect(Point3 origin, double width, double height)
	{
		// Keeps the given Point3 itself, so translating that point elsewhere also moves this
		// rectangle; the double constructor makes its own point.
		this.origin = origin;
		this.width = width;
		this.height = height;
	}
	//----------------------------------------------------------------------
	public void setOrigin(Point3 origin)
	{
		this.origin = origin;
	}
	public void setWidth(double width)
	{
		this.width = width;
	}
	public void setHeight(double height)
	{
		this.height = height;
	}
	//----------------------------------------------------------------------
	public Point3 getOrigin()
	{
		// Returns the stored point, so changes to it move the rectangle.
		return this.origin;
	}
	public double getWidth()
	{
		return this.width;
	}
	public double getHeight()
	{
		return this.height;
	}
}
