package garrovel.common.graphics;

import unnamed.Bounds3;

/**
 * A Metric read the other way: convertBack() turns values and boxes in its unit into page units.
 */
public class ReverseMetric extends Metric
{
	public ReverseMetric(String unit, double dpi)
	{
		super(unit, dpi);
	}

	public static Metric metric(String unit, double dpi)
	{
		// The declared return type is Metric, so convertBack(Bounds3) needs a cast to
		// ReverseMetric.
		return new ReverseMetric(unit, dpi);
	}

	public Bounds3 convertBack(Bounds3 b)
	{
		// Every field is scaled by the same factor: at 300 dpi, a box of 1 by 2 in becomes 300 by
		// 600.
		return new Bounds3(convertBack(b.x), convertBack(b.y), convertBack(b.width), convertBack(b.height));
	}
}
