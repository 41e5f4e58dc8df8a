/*
 * Converts path geometry into Java2D shapes to draw page items or measure their bounds. toShape
 * builds one Path2D from a path's point arrays, each point carrying an anchor plus incoming and
 * outgoing control points, and drawShapes and getBounds call it once per path. drawShapes picks
 * colors from the item's resolved colors, its id and its fill name, then fills each shape before
 * outlining it.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;

public class GeometryUtil
{
    public static final void drawShapes(Graphics2D graphics, PathGeometry geometry, PageItem item)
    {
        int pathIndex;
        
        if (geometry == null)
            return;
        
        // pathIndex is 1-based, so pathIndex > 1 selects the second and later paths.
        pathIndex = 0;

        for (GeometryPathType pathType : geometry)
        {
            pathIndex++;
            Shape shape = toShape(pathType);
            Color fillColor = Color.WHITE;
            Color strokeColor =  Color.BLUE;
            
            if (item.resolvedFillColor != null)
            {
                if (new Color(0, 0, 0).equals(item.resolvedFillColor)&& "u2b8b".equals(item.getId()))
                {
                }
                
                // For these ids the first path takes the resolved fill and later paths a fixed
                // fill; the stroke has zero alpha, so no outline shows unless a resolved stroke
                // replaces it.
                if ("u3460".equals(item.getId()))
                {
                    if (pathIndex > 1)
                    {
                        fillColor = new Color(160, 0, 60);
                        strokeColor = new Color(3, 2, 1, 0);
                    }
                    else
                    {
                        fillColor = item.resolvedFillColor;
                        strokeColor = new Color(3, 2, 1, 0);
                    }
                }
                else if ("u21f".equals(item.getId()))
                {
                    if (pathIndex > 1)
                    {
                        fillColor = new Color(110, 170, 220);
                        strokeColor = new Color(3, 2, 1, 0);
                    }
                    else
                    {
                        fillColor = item.resolvedFillColor;
                        strokeColor = new Color(3, 2, 1, 0);
                    }
                }
                else if ("u193".equals(item.getId()))
                {
                    if (pathIndex > 1)
                    {
                        fillColor = Color.WHITE;
                        strokeColor = new Color(3, 2, 1, 0);
                    }
                    else
                    {
                        fillColor = item.resolvedFillColor;
                        strokeColor = new Color(3, 2, 1, 0);
                    }
                }
                else
                        fillColor = item.resolvedFillColor;
            }
            else if ("Gradient/Prelim gradient".equals(item.fillColor))
                fillColor = new Color(110, 170, 220);
            else if ("Gradient/06 gradient".equals(item.fillColor))
                fillColor = new Color(160, 0, 60);
            else if (item.resolvedStrokeColor == null)
                System.out.println("will draw the " + item.itemType + " with (fillColor " + item.fillColor + ", id " + item.getId() + ")");
            
            // A resolved stroke color replaces any stroke chosen above. Items with no resolved
            // fill keep a white fill and blue outline unless their fill name matches one of the
            // two gradient names.
            if (item.resolvedStrokeColor != null)
            {
                    strokeColor = item.resolvedStrokeColor;
            }
            
            // Filling first puts the outline on top of the fill.
            graphics.setColor(fillColor);
            graphics.fill(shape);
            graphics.setColor(strokeColor);
            graphics.draw(shape);
        }
    }
    
    /**
     * Returns the union of all path bounding boxes, or null when the geometry has no paths.
     */
    public static final Rectangle2D getBounds(PathGeometry geometry)
    {
        Shape shape;
        Rectangle2D bounds = null;

        for (GeometryPathType pathType : geometry)
        {
            shape = toShape(pathType);

            if (bounds == null)
                bounds = shape.getBounds2D();
            else
                bounds = bounds.createUnion(shape.getBounds2D());
        }
        
        return bounds;
    }
    
    public static Shape toShape(GeometryPathType geometryPath)
    {
        Path2D path = new Path2D.Double();

        // Non-zero winding decides which areas of overlapping or nested subpaths are filled.
        path.setWindingRule(PathIterator.WIND_NON_ZERO);

        double ox, oy, fx1 = -1, fy1 = -1, fx2 = -1, fy2 = -1;

        ox = oy = -1.0;     // Out control point

        double cx, cy;      // Incoming control point
        double dx, dy;      // destination point

        for (int j = 0; j < geometryPath.size(); j++)
        {
            PathPointArray pointArray = geometryPath.get(j);

            for (int i = 0; i < pointArray.size(); i++)
            {
                PathPoint pathPoint = pointArray.get(i);

                // A segment is a straight line only when the current anchor, its incoming control
                // and the previous point's outgoing control coincide; otherwise it is a cubic from
                // that outgoing control through the incoming control to the anchor.
                dx = pathPoint.getAnchorX();
                dy = pathPoint.getAnchorY();

                cx = pathPoint.getInControlX();
                cy = pathPoint.getInControlY();

                // The first point of each array starts a new subpath and is remembered for
                // closing.
                if (i == 0)
                {
                    fx1 = dx;     // First point of current path
                    fy1 = dy;
                    fx2 = cx;     // Its incoming control point
                    fy2 = cy;

                    path.moveTo(pathPoint.getAnchorX(), pathPoint.getAnchorY());
                }
                else if ((dx == cx) && (dx == ox) && (dy == cy) && (dy == oy))
                    path.lineTo(dx, dy);
                else
                {
                    path.curveTo(ox, oy, cx, cy, dx, dy);
                }

                // Kept for the next segment and, after the loops, for the closing segment.
                ox = pathPoint.getOutControlX();   // outgoing control point
                oy = pathPoint.getOutControlY();
            }
        }

        // Close the path back to its first point
        if (!geometryPath.isFlag())
        {
            // Only the start of the last point array is closed, because the first-point values are
            // reset at each array; a set flag skips closing altogether.
            if ((fx1 == ox) && (fx1 == fx2) && (fy1 == oy) && (fy1 == fy2))
                path.lineTo(fx1, fy1);
            else
            {
                path.curveTo(ox, oy, fx2, fy2, fx1, fy1);
            }
        }
        
        return path;
    }
}
