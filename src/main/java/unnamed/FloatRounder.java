package unnamed;

/**
 * Rounds the values of text matrices to 3 decimals, so that float noise is not written.
 */
public final class FloatRounder
{
	private FloatRounder()
	{
	}

	public static float round(float v)
	{
		// 1.23456 becomes 1.235. Ties go up, as with Math.round.
		return Math.round(v * 1000f) / 1000f;
	}
}
