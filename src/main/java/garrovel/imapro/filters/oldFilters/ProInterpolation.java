package garrovel.imapro.filters.oldFilters;

/**
 * How a plane of values (by rows) is read between its samples: bilinear or bicubic (Catmull-Rom);
 * DYNAMIC lets the resampling choose by the scale, and reads bilinearly.
 */
public enum ProInterpolation
{
	DYNAMIC, BILINEAR, BICUBIC;

	public boolean isDynamic()
	{
		return this == DYNAMIC;
	}

	public float value(float[][] plane, double x, double y, ProOuter outer)
	{
		// floor, not a cast, so negative positions step down: x = -0.5 gives x0 = -1 and fx = 0.5.
		int x0 = (int) Math.floor(x), y0 = (int) Math.floor(y);
		double fx = x - x0, fy = y - y0;
		// DYNAMIC reads bilinearly, like BILINEAR.
		if (this != BICUBIC)
			return (float) ((outer.value(plane, x0, y0) * (1 - fx) + outer.value(plane, x0 + 1, y0) * fx) * (1 - fy)
					+ (outer.value(plane, x0, y0 + 1) * (1 - fx) + outer.value(plane, x0 + 1, y0 + 1) * fx) * fy);
		double[] row = new double[4];
		// A 4x4 neighbourhood from x0 - 1 to x0 + 2. Off-plane samples come from outer.
		for (int j = 0; j < 4; j++)
			row[j] = cubic(outer.value(plane, x0 - 1, y0 + j - 1), outer.value(plane, x0, y0 + j - 1), outer.value(plane, x0 + 1, y0 + j - 1),
					outer.value(plane, x0 + 2, y0 + j - 1), fx);
		return (float) cubic(row[0], row[1], row[2], row[3], fy);
	}

	private static double cubic(double p0, double p1, double p2, double p3, double t)
	{
		// Catmull-Rom: t = 0 gives p1 and t = 1 gives p2, so the curve passes through the samples.
		return p1 + 0.5 * t * (p2 - p0 + t * (2 * p0 - 5 * p1 + 4 * p2 - p3 + t * (3 * (p1 - p2) + p3 - p0)));
	}
}
