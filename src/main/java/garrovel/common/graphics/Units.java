package garrovel.common.graphics;

/**
 * Word positions: twips to points.
 */
public final class Units
{
	private Units()
	{
	}

	public static float convert(float twips)
	{
		// Twenty twips make a point, so 240 twips give 12 points.
		return twips / 20f;
	}
}
