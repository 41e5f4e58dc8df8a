package unnamed;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;

import garrovel.common.graphics.Canvas;

/**
 * A path of a PDF page, in the coordinates of its shape or mapped by a transform.
 */
public class PdfPath extends Path2D.Double
{
	public PdfPath(Shape shape)
	{
		super(shape);
	}

	public PdfPath(Shape shape, AffineTransform transform)
	{
		super(shape, transform);
	}

	/** This path moved by dx, dy. */
	public PdfPath translate(double dx, double dy)
	{
		// A new path is made through the transform, so this one stays where it is.
		return new PdfPath(this, AffineTransform.getTranslateInstance(dx, dy));
	}

	/** The outline drawn on the canvas. */
	public Shape outline(Canvas canvas)
	{
		// The path itself, not a copy; the canvas is not used.
		return this;
	}

	public static void paint(PdfPath path, Canvas canvas)
	{
		canvas.draw(path);
	}
}
