package garrovel.imapro.filters.oldFilters.hough;

import java.awt.Point;
import java.awt.geom.Point2D;

/**
 * Class representing an HoughLine with information. Compatible with Java2D.
 */
public class HoughLine implements Comparable<HoughLine>
{
    private static final double RAD = 0.017453292519943295;

    private double cos; // cosinus
    private double sin; // sinus
    private double angle; // angle in degrees
    private double radius; // radius - distance to origin in pixels
    private double accumulator; // accumulator value

    private int width, height, cx, cy; // required for conversion to Java2D Line

    public HoughLine (double angle, double radius, double accumulator, int width, int height)
    {
        this.angle = angle;
        this.cos = Math.cos (angle * RAD);
        this.sin = Math.sin (angle * RAD);
        this.radius = radius;
        this.accumulator = accumulator;
        this.width = width;
        this.height = height;
        this.cx = width / 2;
        this.cy = height / 2;
    }

    public void translate (int tx)
    {
        radius += tx;
    }

    public double getAngle ()
    {
        return angle;
    }

    public double getCos ()
    {
        return cos;
    }

    public double getSin ()
    {
        return sin;
    }

    public double getRadius ()
    {
        return radius;
    }

    public double getAccumulator ()
    {
        return this.accumulator;
    }

    /**
     * @return Two Points on the line this HoughLine is representing
     */
    public Point2D [] getLine2D ()
    {
        Point2D [] line;
        // At 45 degrees or more the line is sampled at the left and right image edges, otherwise
        // at the top and bottom, which keeps the divisor sin or cos away from zero; the results
        // are in image coordinates via cx and cy.
        if (angle >= 45)
            line = new Point2D [] { new Point2D.Double (0, (radius + cx * cos) / sin + cy),
                                          new Point2D.Double (width - 1, (radius - cx * cos) / sin + cy)
            };
        else
            line = new Point2D [] { new Point2D.Double ((radius + cy * sin) / cos + cx, 0),
                                          new Point2D.Double ((radius - cy * sin) / cos + cx, height - 1)
            };

        return line;
    }

    /**
     * @return Two Points on the line this HoughLine is representing
     */
    public Point [] getLine ()
    {
       Point2D [] line2D = getLine2D ();
        return new Point [] { new Point ((int)Math.round (line2D [0].getX ()),
                                         (int)Math.round (line2D [0].getY ())),
                              new Point ((int)Math.round (line2D [1].getX ()),
                                          (int)Math.round (line2D [1].getY ()))
        };
    }

    /**
     * Calculates the intersection Point of two HoughLines and returns it as Point2D.
     * @param other HoughLine to intersect
     * @return intersection Point of both lines
     */
    public Point2D intersection2D (HoughLine other)
    {
        double otherC   = other.getCos ();
        double otherS   = other.getSin ();
        // The other radius is truncated to an int before use, so fractional radii on the other
        // line are dropped.
        int otherRadius = (int) other.getRadius ();

        // x and y are calculated relative to the center of the Image
        double denominator = sin * otherC - otherS * cos;
        // Returns null for parallel lines, and so does intersection().
        if (denominator == 0.0)
            return null; // Lines parallel

        double y = ((radius * otherC) - (otherRadius * cos)) / denominator;
        double x;
        // Solves for x with whichever line's cosine is larger, avoiding division near zero.
        if (Math.abs (cos) >= Math.abs (otherC))
            x = (radius - y * sin) / cos;
        else
            x = (otherRadius - y * otherS) / otherC;

        // convert to upper left bound
        x += cx;
        y += cy;

        return new Point2D.Double (x, y);
    }

    /**
     * Calculates the intersection Point of two HoughLines and returns it as Point.
     * @param other HoughLine to intersect
     * @return intersection Point of both lines
     */
    public Point intersection (HoughLine other)
    {
        Point2D p = intersection2D (other);
        return p == null ? null : new Point ((int)Math.round (p.getX ()), (int)Math.round (p.getY ()));
    }

    @Override
    public String toString ()
    {
        String string = "\nangle=" + angle;
        string += "\nradius=" + radius;
        return string;
    }

    @Override
    public int compareTo (HoughLine other)
    {
        if (this.accumulator < other.accumulator)
            return 1;
        else if (this.accumulator > other.accumulator)
            return -1;
        else
            return 0;
    }

    @Override
    public HoughLine clone ()
    {
        return new HoughLine (angle, radius, accumulator, width, height);
    }
}
