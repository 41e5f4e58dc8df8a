package garrovel.common.graphics;

import java.awt.BasicStroke;

/**
 * A line of a given width, solid or dashed, with round joins; StrokeStyle sets every part.
 */
public class Stroke extends BasicStroke
{
	/**
	 * A BasicStroke cannot be changed after it is built, so these instances are shared as they
	 * are.
	 */
	public static final Stroke STROKE_PLAIN = new Stroke(1, false);
	public static final Stroke STROKE_DASHED = new Stroke(1, true);
	public static final Stroke STROKE_THICK = new Stroke(3, false);

	/**
	 * Dashes are three times the width, with gaps of twice the width.
	 */
	public Stroke(double width, boolean dashed)
	{
		// Width 2 gives dashes of 6 and gaps of 4; a dashed stroke of width 0 makes an all-zero
		// dash array, which BasicStroke rejects.
		this((float) width, CAP_BUTT, JOIN_ROUND, 0f, dashed ? new float[] { 3 * (float) width, 2 * (float) width } : null);
	}

	protected Stroke(float width, int cap, int join, float dashPhase, float[] dash)
	{
		// The miter limit is fixed at 10; BasicStroke takes the dash phase last.
		super(width, cap, join, 10f, dash, dashPhase);
	}
}
