/*
 * Base for positioned layout items: an ID plus a box given by HPOS, VPOS, WIDTH and HEIGHT. The
 * box is turned into bounds, optionally scaled per axis, for point hit tests.
 */
package garrovel.format.ocr.alto.object.layout;

import java.awt.geom.Point2D;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;

import unnamed.Bounds3;

public class AltoContent extends AltoNode
{
	public transient int contentID = -1;
	
	@Documented
	public String ID = "";

	@Documented(kind = "-1")        
	public int WIDTH = 0;
	@Documented(kind = "-1")
	public int HEIGHT = 0;
	@Documented(kind = "-1")
	public int VPOS = 0;
	@Documented(kind = "-1")
	public int HPOS = 0;
	
	@Override
	public boolean isInactive()
	{
		// An item with zero width or zero height counts as inactive; AltoText overrides this to
		// check width only.
		return WIDTH == 0 || HEIGHT == 0;
	}
	
	public Bounds3 bounds()
	{
		return new Bounds3(HPOS, VPOS, WIDTH, HEIGHT);
	}
	
	public Bounds3 bounds(double scaleX, double scaleY)
	{
		return new Bounds3(HPOS * scaleX, VPOS * scaleY, WIDTH * scaleX, HEIGHT * scaleY);
	}
	
	public boolean contains(Point2D point)
	{
		return contains(point.getX(), point.getY());
	}
	
	public boolean contains(double x, double y)
	{
		return bounds().contains(x, y);
	}
}
