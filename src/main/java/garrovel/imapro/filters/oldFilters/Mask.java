package garrovel.imapro.filters.oldFilters;

/**
 * A named grid of weights, values[row][column], for the morphological and linear filters, with
 * optional extra parameters. Binary masks hold 1 (in) and 0 (out).
 */
public class Mask
{
	/**
	 * These masks are shared, and their value arrays can be changed. Use copy() before changing
	 * them.
	 */
	public static final Mask Identity = new Mask("Identity", new float[][] { { 0, 0, 0 }, { 0, 1, 0 }, { 0, 0, 0 } });
	public static final Mask Block_3x3 = new Mask("Block 3x3", new float[][] { { 1, 1, 1 }, { 1, 1, 1 }, { 1, 1, 1 } });
	public static final Mask Cross_3x3 = new Mask("Cross 3x3", new float[][] { { 0, 1, 0 }, { 1, 1, 1 }, { 0, 1, 0 } });

	public final String name;
	public float[][] values;
	public float[] params = new float[0];

	public Mask(String name, float[][] values)
	{
		this.name = name;
		this.values = values;
	}

	public float[][] values() { return values; }

	public int rows() { return values.length; }

	/**
	 * The column count comes from the first row; an empty mask has 0.
	 */
	public int cols() { return values.length == 0 ? 0 : values[0].length; }

	/** A deep copy, parameters included. */
	public Mask copy()
	{
		// resize gives new arrays, so the copy shares no values with this mask, unlike instance()
		// alone.
		return instance(values).resize(cols(), rows());
	}

	/** A mask of the same name and parameters with other values. */
	public Mask instance(float[][] values)
	{
		Mask m = new Mask(name, values);
		// The params are cloned, so the two masks never share them.
		m.params = params.clone();
		return m;
	}

	/** A copy of cols x rows: the values that fit are kept, the rest is 0. */
	public Mask resize(int cols, int rows)
	{
		float[][] v = new float[rows][cols];
		// Values stay at the top left: growing 3x3 to 5x5 keeps them at rows 0 to 2 and adds zeros
		// on the right and bottom.
		for(int y = 0; y < rows && y < rows(); y++)
			for(int x = 0; x < cols && x < values[y].length; x++)
				v[y][x] = values[y][x];
		return instance(v);
	}

	/** The mask turned by half a turn: the mirror of each weight through the centre. */
	public static float[][] symmetric(float[][] mask)
	{
		// An empty mask gives an empty one.
		int h = mask.length, w = h == 0 ? 0 : mask[0].length;
		float[][] s = new float[h][w];
		for(int y = 0; y < h; y++)
			for(int x = 0; x < w; x++)
				s[h - 1 - y][w - 1 - x] = mask[y][x];
		return s;
	}

	/** rows x cols with diagonal on the diagonal and other everywhere else. */
	public static Mask LinearIdentity(int rows, int cols, float diagonal, float other)
	{
		float[][] v = new float[rows][cols];
		for(int y = 0; y < rows; y++)
			for(int x = 0; x < cols; x++)
				v[y][x] = x == y ? diagonal : other;
		return new Mask("Identity", v);
	}

	/**
	 * Colour matrices: each row gives an output channel (r, g, b) from the input's r, g, b, with
	 * an offset in the fourth column.
	 */
	public static Mask[] LinearRGB()
	{
		// Negative gives r' = 1 - r. The Gray weights sum to 1, so grey input stays the same.
		return new Mask[] {
			LinearIdentity(3, 4, 1, 0),
			new Mask("Gray", new float[][] { { 0.299f, 0.587f, 0.114f, 0 }, { 0.299f, 0.587f, 0.114f, 0 }, { 0.299f, 0.587f, 0.114f, 0 } }),
			new Mask("BGR", new float[][] { { 0, 0, 1, 0 }, { 0, 1, 0, 0 }, { 1, 0, 0, 0 } }),
			new Mask("Negative", new float[][] { { -1, 0, 0, 1 }, { 0, -1, 0, 1 }, { 0, 0, -1, 1 } }) };
	}

	@Override
	public String toString() { return name; }
}
