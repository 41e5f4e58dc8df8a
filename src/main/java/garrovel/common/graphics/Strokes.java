/*
 * Holds fixed strokes: a plain 1-unit outline, a dashed 1-unit grid line, and round-capped strokes
 * of widths 5 and 2.
 */
package garrovel.common.graphics;

import java.awt.BasicStroke;

/**
 * Strokes the editors draw their marks with.
 */
public final class Strokes
{
	public static final BasicStroke OUTLINE = new BasicStroke(1f);
	/**
	 * Two units drawn, two blank, so the grid line is evenly dotted.
	 */
	public static final BasicStroke GRID = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] { 2f, 2f }, 0f);
	public static final BasicStroke WIDE = new BasicStroke(5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
	public static final BasicStroke NARROW = new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

	private Strokes()
	{
	}
}
