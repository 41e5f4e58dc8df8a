/*
 * Wraps a BoxBounds as a rectangle node, built from two corners, an AWT Rectangle2D or a
 * four-element array. The coordinate getters read the bounds directly, the rounded variants round
 * them to ints, and toPdfPath maps the bounds into page space with a mirroring transform.
 */
package unnamed;

import java.awt.geom.Rectangle2D;

public class PdfRectangle extends Node2 
{
	public static final PdfRectangle DEFAULT = new PdfRectangle();
	/**
	 * Shared by DEFAULT and by every array-built node given a wrong length, so these nodes hold
	 * the same bounds object.
	 */
	private static final BoxBounds EMPTY_RECT = new BoxBounds();
	private BoxBounds rect;

	private PdfRectangle()
	{
		super(NodeKind.Rectangle);
		rect = EMPTY_RECT;
	}

	public PdfRectangle(Node2 parent, double x1, double y1, double x2, double y2)
	{
		super(NodeKind.Rectangle, parent);
		rect = new BoxBounds(x1, y1, x2, y2);
	}

	public PdfRectangle(Node2 parent, Rectangle2D rect)
	{
		super(NodeKind.Rectangle, parent);
		this.rect = new BoxBounds(rect);
	}

	/**
	 * Falls back to the empty rectangle and marks this node invalid
	 * if vals does not have exactly four elements.
	 */
	public PdfRectangle(Node2 parent, double[] vals)
	{
		super(NodeKind.Rectangle, parent);
		if (vals.length != 4)
		{
			rect = EMPTY_RECT;
			markInvalid();
			return;
		}
		rect = new BoxBounds(vals);
	}

	public BoxBounds getRect()
	{
		return rect;
	}

	public PdfPath toPdfPath(Rectangle2D page)
	{
		// flips the y axis so the page's top-left corner becomes the origin
		PdfTransform trans = new PdfTransform(1.0, 0.0, 0.0, -1.0, -page.getMinX(), page.getMaxY());
		// With page minX 0 and maxY 792, the corner (100, 700) maps to (100, 92).
		return new PdfPath(trans.createTransformedShape(rect));
	}

	public PdfRectangle copy()
	{
		// The copy gets this rectangle as its parent and a new BoxBounds built from the current
		// bounds.
		return new PdfRectangle(this, rect);
	}
	
	@Override
	public String getString()
	{
		return rect.toString();
	}

	@Override
	public String sticker()
	{
		return getPrefix() + getString();
	}

	public double getMaxX()
	{
		return rect.maxX();
	}

	public double getMaxY()
	{
		return rect.maxY();
	}

	public double getMinX()
	{
		return rect.minX();
	}

	public double getMinY()
	{
		return rect.minY();
	}

	public double getWidth()
	{
		return rect.getWidth();
	}

	public double getHeight()
	{
		return rect.getHeight();
	}

	public double getX()
	{
		return rect.getX();
	}

	public double getY()
	{
		return rect.getY();
	}

	public int roundedWidth()
	{
		// Adding 0.5 and then casting rounds halves up for positive values, so 2.5 gives 3 and 2.4
		// gives 2; the cast truncates toward zero, so -2.7 gives -2.
		return (int)(getWidth() + 0.5);
	}

	public int roundedHeight()
	{
		return (int)(getHeight() + 0.5);
	}

	public int roundedX()
	{
		return (int)(getX() + 0.5);
	}

	public int roundedY()
	{
		return (int)(getY() + 0.5);
	}
	
	@Override
	public String toString()
	{
		BoxBounds rect = this.rect;
		if (rect == null)
			return "[none]";
		// Prints "[x,y,width,height]" from the integer accessors, while getString and sticker use
		// BoxBounds' own text.
		return "[" + rect.intX() + "," + rect.intY() + "," + rect.intWidth() + "," + rect.intHeight() + "]";
	}

	public Rectangle2D toRectangle2D()
	{
		// Returns the same object as getRect, not a copy.
		return rect;
	}

}
