/*
 * Holds the integer dimensions of a width by height box and derives points, axes, bounds and two
 * half-transparent arcs from them on each call, so changing a public field changes every later
 * result.
 */
package unnamed;

import garrovel.common.fx.shapes.FxArc;
import garrovel.common.graphics.Color3;

public class Geometry2
{
	public int width = 60;
	public int height = 30;
	public int margin = 4;
	public int radius = 2;
	public int gap = 15;

	public FxArc topArc()
	{ return new FxArc().center(leftPoint()).radius(radius).sector(90.0, -180.0).fill(Color3.ORANGE_RED.alpha(.5)); }

	public FxArc bottomArc()
	{ return new FxArc().center(rightPoint()).radius(radius).sector(90.0, 180.0).fill(Color3.ORANGE_RED.alpha(.5)); }

	public double getGap() {
		return gap;
	}

	public VectorPoint centerPoint() {
		return new VectorPoint(width/2.0, height/2.0);
	}

	public Translation centerTransform() {
		return Translation.of(centerPoint());
	}

	public Bounds3 bounds() {
		return new Bounds3(0.0, 0.0, width, height);
	}

	public LineSegment verticalAxis() {
		return topPoint().pairWith(bottomPoint());
	}

	public VectorPoint topPoint() {
		// width/2 is integer division, so with width 61 this x is 30 while centerPoint gives 30.5.
		return new VectorPoint(width/2, 0.0);
	}

	public VectorPoint bottomPoint() {
		return new VectorPoint(width/2, height);
	}

	public LineSegment horizontalAxis()
	{
		return leftPoint().pairWith(rightPoint());
	}

	public VectorPoint leftPoint()
	{
		// Inset by margin from the left edge at mid height; with defaults (4, 15), and rightPoint
		// gives (56, 15).
		return new VectorPoint(margin, height/2);
	}

	public VectorPoint rightPoint()
	{
		return new VectorPoint(width - margin, height/2);
	}

}
