/*
 * Multiplies a size by what Degrees.cosDeg or Degrees.sinDeg returns for the given angle.
 */
package unnamed;

public class ScaleMath
{
	public static double scaleByCosine(double size, double angle) { return size*Degrees.cosDeg(angle); }

	public static double scaleBySine(double size, double angle) { return size*Degrees.sinDeg(angle); }

}
