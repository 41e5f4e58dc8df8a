package garrovel.format.ocr.omnipage;

import java.awt.geom.Point2D;

import garrovel.common.xml.NumberParser;

import unnamed.Bounds3;

/**
 * Unit conversions from OmniPage XML to OCD. OmniPage positions are in twips (1/1440 inch), OCD
 * positions in points (1/72 inch), so one point is 20 twips.
 */
public class OmniConverter
{
	/**
	 * 20 twips to a point.
	 */
	public static final float TWIPS_PER_POINT = 1440f / 72f;

	/** The twips in points, such as 1440 giving 72. */
	public static float toOcd(double twips)
	{
		return (float)(twips / TWIPS_PER_POINT);
	}

	public static Point2D toOcdPoint(double x, double y)
	{
		return new Point2D.Float(toOcd(x), toOcd(y));
	}

	/** The box of the width and height at the origin, in points. */
	public static Bounds3 toBox(double width, double height)
	{
		// Such as 12240 by 15840 twips giving 612 by 792 points.
		return new Bounds3(0, 0, toOcd(width), toOcd(height));
	}

	/** The number with leading zeros up to the digits, such as 7 and 3 giving "007". */
	public static String pad(int number, int digits)
	{
		return NumberParser.toId(number, digits);
	}
}
