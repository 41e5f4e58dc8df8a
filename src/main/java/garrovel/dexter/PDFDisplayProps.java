package garrovel.dexter;

import java.awt.Color;
import java.awt.Shape;

import unnamed.AffineMatrix;
import unnamed.ViewBoxes;

/**
 * How a PDF page is displayed: its scale (1 for 72 dpi), which of its texts, graphics and images
 * are shown, and whether in their colors or all in black. copy() gives the props of one page.
 */
public class PDFDisplayProps
{
	/**
	 * 1 draws one PDF point as one pixel, which is 72 dpi; 2 gives 144 dpi.
	 */
	public double scale = 1;
	public boolean enableColors = true;
	public boolean displayText = true;
	public boolean displayGraphics = true;
	public boolean displayImages = true;
	/** The boxes of the page the props are for. */
	public ViewBoxes boxes;
	/** From the page's user space to where its shapes are drawn. */
	public AffineMatrix transform = new AffineMatrix();

	/** These props for the page of the boxes. */
	public PDFDisplayProps copy(ViewBoxes pageBoxes)
	{
		// Every field copied by assignment is a primitive, so the copy's scale and flags change
		// independently of these.
		PDFDisplayProps p = new PDFDisplayProps();
		p.scale = scale;
		p.enableColors = enableColors;
		p.displayText = displayText;
		p.displayGraphics = displayGraphics;
		p.displayImages = displayImages;
		// The copy gets a new matrix built from this one rather than the same object. The boxes
		// come from the argument, not from these props.
		p.transform = new AffineMatrix(transform);
		p.boxes = pageBoxes;
		return p;
	}

	public Shape shapeTransform(Shape shape)
	{
		return transform.createTransformedShape(shape);
	}

	/** The color a mark is painted in: its own, or black when colors are off. */
	public Color color(Color c)
	{
		return enableColors ? c : Color.BLACK;
	}
}
