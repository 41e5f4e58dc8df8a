package garrovel.ocd.object;

import java.awt.BasicStroke;
import java.awt.Color;

import garrovel.common.graphics.StrokeStyle;

/**
 * A stroke as the importers describe it: width, colours, miter limit and dash pattern.
 */
public class OCDStroke
{
	public float width, miter;
	public Color color, fill;
	public float[] dash;

	public OCDStroke(float width, Color color, Color fill, float miter, float[] dash)
	{
		this.width = width;
		this.color = color;
		this.fill = fill;
		this.miter = miter;
		this.dash = dash;
	}

	/** The stroke to draw with; a pattern of zeros draws a solid line. */
	public StrokeStyle stroke()
	{
		boolean solid = dash == null;
		if (!solid)
		{
			solid = true;
			// An all-zero pattern would draw nothing, so it counts as solid, as does an empty
			// array.
			for (float d : dash) solid &= d == 0;
		}
		// A miter limit under 1 is raised to 1, the least BasicStroke accepts with miter joins.
		return new StrokeStyle(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, Math.max(1, miter), solid ? null : dash);
	}
}
