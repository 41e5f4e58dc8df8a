package garrovel.common.graphics;

import java.awt.BasicStroke;

/**
 * A stroke whose cap ("butt", "round", "square") and join ("miter", "round", "bevel") are named as
 * in SVG and PDF.
 */
public class Stroke3 extends BasicStroke
{
	public Stroke3(double width)
	{
		super((float) width);
	}

	public Stroke3(double width, String cap, String join, double miterLimit, float[] dash)
	{
		// Unknown or null names give butt and miter; BasicStroke rejects a miter limit below 1 and
		// an empty dash, hence the guards.
		super((float) width, "round".equals(cap) ? CAP_ROUND : "square".equals(cap) ? CAP_SQUARE : CAP_BUTT,
				"round".equals(join) ? JOIN_ROUND : "bevel".equals(join) ? JOIN_BEVEL : JOIN_MITER, (float) Math.max(1, miterLimit),
				dash != null && dash.length == 0 ? null : dash, 0f);
	}
}
