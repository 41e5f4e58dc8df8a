package garrovel.common.graphics;

/**
 * Word measures: twentieths of a point (twips) to points, and values that may be unset (NaN).
 */
public final class Measure
{
	private Measure()
	{
	}

	public static float fromTwips(int twips)
	{
		// 240 twips give 12 points.
		return twips / 20f;
	}

	/** A twips value in points, or the default, in points, when it is unset. */
	public static float valueOr(float value, float defaultValue)
	{
		// The default is not divided by 20: valueOr(NaN, 12) and valueOr(240, 12) both give 12.
		return Float.isNaN(value) ? defaultValue : value / 20f;
	}
}
