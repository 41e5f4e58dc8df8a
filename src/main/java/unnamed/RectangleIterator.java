/*
 * Turns one graphic frame into a single rendered block whose width and height come from the
 * frame's bounds and whose image is the frame's own rendering.
 */
package unnamed;

import java.awt.geom.Rectangle2D;

public class RectangleIterator extends StyledBlockSource
{
	private GraphicFrame rectangle;
	/**
	 * Starts true and is cleared by the first nextElement call, which makes hasNext false
	 * afterwards; a null frame keeps hasNext false from the start.
	 */
	private boolean pending = true;

	public RectangleIterator(DocumentLoader owner, ParagraphStyle container, GraphicFrame rectangle)
	{
		super(owner, container, BlockType.Rectangle);
		this.setRectangle(rectangle);
	}

	@Override
	public RenderedBlock nextElement()
	{
		RenderedBlock result = null;
		if (this.rectangle != null) // a single element per rectangle
		{
			pending = false;
			RenderedBlock element = new RenderedBlock();
			Rectangle2D.Double bounds = this.rectangle.getBounds();
			element.setWidth(bounds.width);
			element.setHeight(bounds.height);
			element.setImage(this.rectangle.render());
			result = element;
		}
		return result;
	}

	@Override
	public boolean hasNext()
	{
		return pending && rectangle != null;
	}

	public GraphicFrame getRectangle()
	{
		return rectangle;
	}

	public void setRectangle(GraphicFrame rectangle)
	{
		this.rectangle = rectangle;
	}

	@Override
	public boolean isComposite()
	{
		return false;
	}

}
