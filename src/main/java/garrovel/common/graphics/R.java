package garrovel.common.graphics;

import unnamed.Bounds3;

/**
 * A Metric read the other way: a() turns values and boxes in its unit into page units.
 */
public class R extends Metric
{
	public R(String unit, double dpi)
	{
		super(unit, dpi);
	}

	public static Metric metric(String unit, double dpi)
	{
		return new R(unit, dpi);
	}

	public double a(double v)
	{
		return convertBack(v);
	}

	public Bounds3 a(Bounds3 b)
	{
		return new Bounds3(a(b.x), a(b.y), a(b.width), a(b.height));
	}
}
