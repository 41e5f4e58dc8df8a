/*
 * Static helpers for rectangle geometry built on java.awt.geom: converting BoxBounds, scaling,
 * measuring center, corner and edge distances, testing containment along one axis, picking the
 * nearest line and reversing a Direction, plus saving a PNG. getCorners fixes a corner order that
 * getEdges depends on, and the distance methods build on both. No method keeps state between
 * calls.
 */
package unnamed;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class GeometryUtils
{

    /**
     * Returns false instead of throwing when ImageIO.write raises an IOException, so callers check
     * the result rather than catch.
     */
    public static boolean saveAsPng( String path, BufferedImage image )
    {

        boolean saved = false;

        try
        {

            ImageIO.write( image, "png", new File(path) );

            saved = true;

        }
        catch( IOException e )
        {
            saved = false;
        }

        return saved;

    }

    public static Rectangle2D.Double toRectangleDouble( BoxBounds bounds )
    {
        return new Rectangle2D.Double( bounds.x, bounds.y, bounds.width, bounds.height );
    }

    public static Rectangle2D.Float toRectangleFloat( BoxBounds bounds )
    {
        return new Rectangle2D.Float( bounds.x, bounds.y, bounds.width, bounds.height );
    }

    /**
     * Scales the position as well as the size about the origin, so (10, 20, 4, 6) with scale 0.5
     * becomes (5, 10, 2, 3); a Rectangle2D.Double argument picks this overload over the general
     * one below.
     */
    public static Rectangle2D.Double scaleRect(
            Rectangle2D.Double rectangle, double scale
    )
    {

        return new Rectangle2D.Double(
                rectangle.x * scale,
                rectangle.y * scale,
                rectangle.width * scale,
                rectangle.height * scale
        );

    }

    public static Rectangle2D.Double scaleRect(
            Rectangle2D rectangle, double scale
    )
    {

        return new Rectangle2D.Double(
                rectangle.getX() * scale,
                rectangle.getY() * scale,
                rectangle.getWidth() * scale,
                rectangle.getHeight() * scale
        );

    }

    /**
     * Euclidean distance between centers: rectangles (0, 0, 2, 2) and (3, 4, 2, 2) have centers
     * (1, 1) and (4, 5), which gives 5.
     */
    public static double centerDistance(
            Rectangle2D.Double a, Rectangle2D.Double b
    )
    {

        Point2D first = new Point2D.Double( a.getCenterX(), a.getCenterY() );
        Point2D second = new Point2D.Double( b.getCenterX(), b.getCenterY() );

        return first.distance( second );

    }

    /**
     * gets minimal distance between points of two rectangles
     */
    public static double minPointDistance(
            Rectangle2D.Double a, Rectangle2D.Double b
    )
    {

        // Compares all sixteen corner pairs, so only corners count; points along the edges are
        // covered by minLineDistance.
        List<Point2D.Double> firstPoints = getCorners( a );
        List<Point2D.Double> secondPoints = getCorners( b );

        double minimal = Double.MAX_VALUE;

        for( Point2D.Double first : firstPoints )
        {
            for( Point2D.Double second : secondPoints )
            {

                double distance = first.distance( second );

                if( distance < minimal )
                {
                    minimal = distance;
                }

            }

        }

        return minimal;

    }

    /**
     * gets minimal distance between the edge lines of the first rectangle
     * and the edge end points of the second rectangle
     */
    public static double minLineDistance(
            Rectangle2D.Double a, Rectangle2D.Double b
    )
    {

        // The end points of b's edges are b's corners, each one visited twice, and a's corners are
        // never measured, so swapping the arguments can change the result: for a = (4, 12, 2, 2)
        // and b = (0, 0, 10, 10) this order gives about 4.47, while (b, a) gives 2.
        List<Line2D.Double> firstEdges = getEdges( a );
        List<Line2D.Double> secondEdges = getEdges( b );

        // The distances are measured to the edge segments themselves.
        double minDistance = Double.MAX_VALUE;

        for( Line2D.Double firstEdge : firstEdges )
        {
            for( Line2D.Double secondEdge : secondEdges )
            {

                double firstPointDistance =
                        firstEdge.ptSegDist( secondEdge.getP1() );

                if( firstPointDistance < minDistance )
                {
                    minDistance = firstPointDistance;
                }

                double secondPointDistance =
                        firstEdge.ptSegDist( secondEdge.getP2() );

                if( secondPointDistance < minDistance )
                {
                    minDistance = secondPointDistance;
                }

            }
        }

        return minDistance;

    }

    /**
     * gets minimal distance between two rectangles by edges and points
     */
    public static double minBoundaryDistance(
            Rectangle2D.Double a, Rectangle2D.Double b
    )
    {

        // For a = (0, 0, 2, 2) and b = (5, 1, 2, 2) the corner pairs give about 3.16, while b's
        // corner (5, 1) lies 3 from a's right edge, so the result is 3.
        return Math.min(
                minPointDistance( a, b ),
                minLineDistance( a, b )
        );

    }

    /**
     * creates corner points of rectangle for cartesian coordinate system
     */
    public static List<Point2D.Double> getCorners( Rectangle2D.Double rect )
    {

        List<Point2D.Double> result = new ArrayList<Point2D.Double>();

        // getEdges relies on this order (min/min, min/max, max/min, max/max) through its indices,
        // so reordering these adds would produce wrong edges.
        result.add( new Point2D.Double( rect.getMinX(), rect.getMinY() ) );
        result.add( new Point2D.Double( rect.getMinX(), rect.getMaxY() ) );
        result.add( new Point2D.Double( rect.getMaxX(), rect.getMinY() ) );
        result.add( new Point2D.Double( rect.getMaxX(), rect.getMaxY() ) );

        return result;

    }

    /**
     * creates list of lines that are parts of rectangles edges sorted by
     * clockwise rotation in mathematical, cartesian coordinate system
     */
    public static List<Line2D.Double> getEdges( Rectangle2D.Double rect )
    {

        List<Point2D.Double> corners = getCorners( rect );
        List<Line2D.Double> result = new ArrayList<Line2D.Double>();

        // Indices 0-1, 1-3, 3-2 and 2-0 chain the corners so that each edge starts where the
        // previous one ended: the minX side, the maxY side, the maxX side, then the minY side.
        result.add(
                new Line2D.Double(
                        corners.get( 0 ),
                        corners.get( 1 )
                )
        );

        result.add(
                new Line2D.Double(
                        corners.get( 1 ),
                        corners.get( 3 )
                )
        );

        result.add(
                new Line2D.Double(
                        corners.get( 3 ),
                        corners.get( 2 )
                )
        );

        result.add(
                new Line2D.Double(
                        corners.get( 2 ),
                        corners.get( 0 )
                )
        );

        return result;

    }

    /**
     * Checks if the horizontal extent of the narrower rectangle is within
     * that of the wider one
     */
    public static boolean isHorizontallyContained(
            Rectangle2D.Double a, Rectangle2D.Double b
    )
    {

        // The wider rectangle is taken as the container, and equal widths fall to the else branch,
        // which is then true only for identical left and right edges; a at x 0 with width 10 and b
        // at x 2 with width 4 give 0 <= 2 and 10 >= 6, so the result is true.
        if( a.width > b.width )
        {
            return a.getMinX() <= b.getMinX() && a.getMaxX() >= b.getMaxX();

        }

        else
        {
            return b.getMinX() <= a.getMinX() && b.getMaxX() >= a.getMaxX();
            
        }

    }

    public static boolean isVerticallyContained(
            Rectangle2D.Double a, Rectangle2D.Double b
    )
    {

        if( a.height > b.height )
        {
            return a.getMinY() <= b.getMinY() && a.getMaxY() >= b.getMaxY();

        }

        else
        {
            return b.getMinY() <= a.getMinY() && b.getMaxY() >= a.getMaxY();

        }

    }

    /**
     * finds nearest line to a point
     */
    public static Line2D.Double nearestLine(
            Point2D.Double point, Line2D.Double ...rest
    )
    {

        double minDistance = Double.MAX_VALUE;

        // An empty argument list throws ArrayIndexOutOfBoundsException here; ties keep the
        // earliest line because the comparison below is strict.
        Line2D.Double nearestLine = rest[ 0 ];

        for( Line2D.Double current : rest )
        {
            // ptLineDist measures to the infinite line through the segment, so point (0, 0) is 2
            // from the segment (100, 2) to (101, 2).
            double distance = current.ptLineDist( point );

            if( distance < minDistance )
            {
                minDistance = distance;
                nearestLine = current;
            }

        }

        return nearestLine;

    }

    public static boolean isWithin(
            double a, double b, double tolerance
    )
    {

        // The bound is inclusive: isWithin(1.0, 1.5, 0.5) is true.
        return Math.abs( a - b ) <= tolerance;

    }

    public static Direction opposite( Direction original )
    {

        // invalid matches no case and keeps this default; a null argument throws
        // NullPointerException at the switch.
        Direction result = Direction.invalid;

        switch( original )
        {

            case above:
                result = Direction.below;

                break;
            case below:
                result = Direction.above;

                break;

            case aboveLeft:
                result = Direction.belowRight;

                break;
            case aboveRight:
                result = Direction.belowLeft;

                break;

            case left:
                result = Direction.right;

                break;
            case right:
                result = Direction.left;

                break;

            case belowLeft:
                result = Direction.aboveRight;

                break;
            case belowRight:
                result = Direction.aboveLeft;

                break;
        }

        return result;

    }

}
