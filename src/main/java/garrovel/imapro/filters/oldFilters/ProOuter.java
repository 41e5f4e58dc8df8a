package garrovel.imapro.filters.oldFilters;

/**
 * What a plane of values (by rows) reads outside its edges: zero, the nearest edge value, the
 * values mirrored across the edge, or (AUTOMATIC) the nearest edge value.
 */
public enum ProOuter
{
	ZERO, EXTEND, MIRROR, AUTOMATIC;

	public float value(float[][] plane, int x, int y)
	{
		// The plane must have at least one row.
		int h = plane.length, w = plane[0].length;
		if (x >= 0 && y >= 0 && x < w && y < h)
			return plane[y][x];
		if (this == ZERO)
			return 0f;
		if (this == MIRROR)
			return plane[mirror(y, h)][mirror(x, w)];
		// EXTEND and AUTOMATIC both clamp to the nearest edge value.
		return plane[Math.max(0, Math.min(h - 1, y))][Math.max(0, Math.min(w - 1, x))];
	}

	private static int mirror(int i, int n)
	{
		if (n == 1)
			return 0;
		// The mirror has period 2(n - 1) and does not repeat the edge: with n = 4, -1 gives 1 and
		// 4 gives 2.
		int p = 2 * (n - 1);
		i = Math.floorMod(i, p);
		return i < n ? i : p - i;
	}
}
