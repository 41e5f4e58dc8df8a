package unnamed;

import java.util.Arrays;

/**
 * A named array of a MATLAB file: its dimensions (rows first) and its MATLAB class code (1 cell,
 * 2 struct, 4 char, 6 double, 7 single, 8..15 the integer types). Elements are stored column by
 * column, as MATLAB does.
 */
public class Matrix
{
	public final String name;
	protected final int[] dims;
	protected final int type;

	public Matrix(String name, int[] dims, int type, int memoryPolicy)
	{
		this.name = name;
		this.dims = dims;
		this.type = type;
	}

	public int rows() { return dims.length > 0 ? dims[0] : 0; }

	/** All dimensions after the first, multiplied. */
	public int columns()
	{
		// With one dimension or none there is nothing after the first, so this gives 0 columns;
		// dims {3, 4, 2} give 8.
		int n = dims.length > 1 ? 1 : 0;
		for(int i = 1; i < dims.length; i++) n *= dims[i];
		return n;
	}

	/**
	 * Column by column: in a 3-row matrix, row 1 of column 2 is element 1 + 2 * 3 = 7.
	 */
	public int toIndex(int row, int column) { return row + column * rows(); }

	public String format() { return name + " = " + Arrays.toString(dims) + " class " + type; }

	@Override
	public String toString() { return format(); }
}
