/*
 * Returns a vector's angle in degrees, shifting by 180 when gx is negative and giving plus or
 * minus 90 when gx is zero, plus its length.
 */
package unnamed;

public class Geometry
{
	public static double angleDegrees(double gx, double gy)
	{
		double angle = 0;
		if(gx>0)
			angle = Degrees.atanDeg(gy / gx);
		else if(gx<0)
			if(gy>0)
				angle = Degrees.atanDeg(gy / gx) + 180;
			else
				angle = Degrees.atanDeg(gy / gx) - 180;
		else if(gy>=0)
			angle = 90;
		else
			angle = -90;
		return angle;
	}
	public static double hypot(double x, double y)
	{
		return Math.sqrt(x*x+y*y);
	}
}
