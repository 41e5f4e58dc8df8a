package garrovel.common.graphics;

/**
 * The unit that measures are shown in ("px", "pt", "mm", "cm" or "in"), against page units that
 * are pixels at the document's dpi.
 */
public class Metric
{
	public final String unit;
	public final double dpi;
	private final double perInch;

	public Metric(String unit, double dpi)
	{
		this.unit = unit;
		this.dpi = dpi;
		// A null unit throws NullPointerException.
		switch (unit) {
		case "pt":
			perInch = 72;
			break;
		case "mm":
			perInch = 25.4;
			break;
		case "cm":
			perInch = 2.54;
			break;
		case "in":
			perInch = 1;
			break;
		default:
			// For "px" or any unknown unit convert() returns the value unchanged.
			perInch = dpi;
		}
	}

	/**
	 * Page units to this unit.
	 */
	public double convert(double v)
	{
		// At 300 dpi, 600 page units are 144 pt or 50.8 mm; a dpi of 0 gives infinity or NaN.
		return v * perInch / dpi;
	}

	/**
	 * Page units to this unit, for each side of the box.
	 */
	public unnamed.Bounds3 convert(unnamed.Bounds3 b)
	{
		return new unnamed.Bounds3(convert(b.x), convert(b.y), convert(b.width), convert(b.height));
	}

	/**
	 * This unit to page units.
	 */
	public double convertBack(double v)
	{
		return v * dpi / perInch;
	}
}
