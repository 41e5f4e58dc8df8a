package unnamed;

/**
 * Color components: normalize() turns RGB into the CMYK that prints it.
 */
public final class FloatArrayUtil
{
	private FloatArrayUtil()
	{
	}

	public static float[] normalize(float... rgb)
	{
		// Any length but three comes back unchanged.
		if (rgb.length != 3)
			return rgb;
		float k = 1 - Math.max(rgb[0], Math.max(rgb[1], rgb[2]));
		// At black k is 1, and the division below would be by zero.
		if (k >= 1)
			return new float[] {0, 0, 0, 1};
		return new float[] {(1 - rgb[0] - k) / (1 - k), (1 - rgb[1] - k) / (1 - k), (1 - rgb[2] - k) / (1 - k), k};
	}
}
