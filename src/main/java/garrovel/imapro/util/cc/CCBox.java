package garrovel.imapro.util.cc;

import java.awt.Rectangle;

import unnamed.VectorPoint;

/**
 * The bounding box of a connected component, grown pixel by pixel; maxX and maxY are the last
 * pixel's coordinates, inclusive.
 */
public class CCBox extends Rectangle
{
	/** The box of the one pixel at (x, y). */
	public CCBox(int x, int y)
	{
		super(x, y, 1, 1);
	}

	/**
	 * An empty box at the origin, for subclasses to set.
	 */
	protected CCBox()
	{
	}

	public void set(Rectangle r)
	{
		setBounds(r);
	}

	public int maxX() { return x + width - 1; }

	public int maxY() { return y + height - 1; }

	public VectorPoint center() { return new VectorPoint(getCenterX(), getCenterY()); }

	/** Grows the box to cover the pixel. */
	public void include(CCPixel p)
	{
		int nx = Math.min(x, p.x), ny = Math.min(y, p.y);
		// Such as a 1x1 box at (2, 3) taking (5, 1), which gives (2, 1) with size 4x3.
		setBounds(nx, ny, Math.max(maxX(), p.x) - nx + 1, Math.max(maxY(), p.y) - ny + 1);
	}
}
