package unnamed;

import java.awt.Shape;

/**
 * One contour of a glyph outline: a single sub-path.
 */
public class PathSegment extends Outline
{
	/**
	 * A segment is an Outline that holds one contour; it adds nothing else.
	 */
	public PathSegment(Shape contour)
	{
		super(contour);
	}
}
