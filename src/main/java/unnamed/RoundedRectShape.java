/*
 * A rounded rectangle usable as a PathShape, sized from a segment's two ends taken as opposite
 * corners.
 */
package unnamed;

import java.awt.geom.RoundRectangle2D;
import java.io.Serializable;

public class RoundedRectShape extends RoundRectangle2D.Double implements PathShape, Serializable, Cloneable
{
	public RoundedRectShape(double x, double y, double w, double h, double arcWidth, double arcHeight)
	{
		super(x, y, w, h, arcWidth, arcHeight);
	}

	@Override
	public PathShape copy()
	{
		return new RoundedRectShape(getX(), getY(), getWidth(), getHeight(), getArcWidth(), getArcHeight());
	}

	@Override
	public void setExtent(LineSegment segment)
	{
		setBoundsFromPoints(segment.x1, segment.y1, segment.x2, segment.y2);
	}

	public void setBoundsFromPoints(double... bounds)
	{
		// Corners may come in any order: (10, 20) and (4, 8) give x 4, y 8, width 6, height 12;
		// values pass through float, and the arcs stay as they were.
		double xmin = bounds[0] < bounds[2] ? bounds[0] : bounds[2];
		double ymin = bounds[1] < bounds[3] ? bounds[1] : bounds[3];
		double w = Math.abs(bounds[2] - bounds[0]);
		double h = Math.abs(bounds[3] - bounds[1]);
		x = (float) xmin;
		y = (float) ymin;
		width = (float) w;
		height = (float) h;
	}

}
