/*
 * Opens Stroke's protected constructor, which always sets a miter limit of 10, and adds ready
 * styles, a width getter and a copy.
 */
package garrovel.common.graphics;

/**
 * The stroke of a drawn shape: width, cap, join and dashes.
 */
public class StrokeStyle extends Stroke
{
	public static final StrokeStyle DEFAULT = new StrokeStyle(1f, CAP_BUTT, JOIN_MITER, 0f, null);
	public static final StrokeStyle BOX = new StrokeStyle(1f, CAP_SQUARE, JOIN_MITER, 0f, null);
	/**
	 * Dashes of 4 units drawn, then 3 blank, from the path's start.
	 */
	public static final StrokeStyle SELECTION = new StrokeStyle(1f, CAP_BUTT, JOIN_MITER, 0f, new float[] { 4f, 3f });

	public StrokeStyle(float width, int cap, int join, float dashPhase, float[] dash)
	{
		super(width, cap, join, dashPhase, dash);
	}

	public float getWidth()
	{
		return getLineWidth();
	}

	public StrokeStyle copy()
	{
		return new StrokeStyle(getLineWidth(), getEndCap(), getLineJoin(), getDashPhase(), getDashArray());
	}
}
