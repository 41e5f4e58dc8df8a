package garrovel.common.graphics;

import java.awt.BasicStroke;

/**
 * A line of a given width; MODE_FILL and MODE_OUTLINE tell Canvas.paint whether to fill the shape
 * before outlining it.
 */
public class LineStyle extends BasicStroke
{
	/**
	 * Values for Canvas.paint's mode; any value other than MODE_OUTLINE fills as MODE_FILL does.
	 */
	public static final int MODE_FILL = 1;
	public static final int MODE_OUTLINE = 2;
	public static final LineStyle PRIMARY = new LineStyle(1.5);
	public static final LineStyle SECONDARY = new LineStyle(0.75);

	public LineStyle(double width)
	{
		// BasicStroke(width) gives square caps and mitred joins.
		super((float) width);
	}
}
