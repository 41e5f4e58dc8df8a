/*
 * Trigonometry helpers whose angles are in degrees. They convert before or after calling the
 * radian functions of java.lang.Math.
 */
package unnamed;

/**
 * Includes <tt>sin</tt>, <tt>cos</tt>, <tt>tan</tt>, <tt>asin</tt>, <tt>acos</tt>, <tt>atan</tt> with angles in degrees.
 */
public class Degrees {

    /**
     * Degrees are scaled to radians so that 180 becomes π; sinDeg(90) gives Math.sin(π/2), which
     * is 1.
     */
    public static double sinDeg(double a) { return Math.sin(a * Math.PI / 180); }
    public static double cosDeg(double a) { return Math.cos(a * Math.PI / 180); }
    public static double tanDeg(double a) { return Math.tan(a * Math.PI / 180); }

    /**
     * The radian results are scaled back to degrees. As with Math, asinDeg and acosDeg give NaN
     * for inputs outside [-1, 1].
     */
    public static double asinDeg(double v) { return Math.asin(v)  * 180 / Math.PI; }
    public static double acosDeg(double v) { return Math.acos(v)  * 180 / Math.PI; }
    public static double atanDeg(double v) { return Math.atan(v)  * 180 / Math.PI; }
}
