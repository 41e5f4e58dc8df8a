package unnamed;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RealMatrix;

/**
 * A dense matrix of doubles, on commons-math's RealMatrix.
 */
public class Matrix2
{
	final RealMatrix m;

	public Matrix2(double[][] values)
	{
		this(new Array2DRowRealMatrix(values));
	}

	Matrix2(RealMatrix m)
	{
		this.m = m;
	}

	/** Ones on the diagonal, zeros elsewhere. */
	public static Matrix2 identity(int rows, int columns)
	{
		// A new Array2DRowRealMatrix is all zeros, so only the diagonal needs setting.
		RealMatrix m = new Array2DRowRealMatrix(rows, columns);
		// A non-square matrix's diagonal stops at the shorter side: 2 x 3 gets ones at (0, 0) and
		// (1, 1) only.
		for(int i = 0; i < Math.min(rows, columns); i++)
			m.setEntry(i, i, 1);
		return new Matrix2(m);
	}

	public double get(int row, int column) { return m.getEntry(row, column); }

	public void set(int row, int column, double value) { m.setEntry(row, column, value); }

	public Matrix2 transpose() { return new Matrix2(m.transpose()); }

	/**
	 * The columns of this must equal the rows of b, or commons-math throws a
	 * DimensionMismatchException.
	 */
	public Matrix2 times(Matrix2 b) { return new Matrix2(m.multiply(b.m)); }

	public Matrix2 times(double s) { return new Matrix2(m.scalarMultiply(s)); }

	/** The eigen decomposition of this matrix, which must be square (and symmetric for real vectors). */
	public EigenDecomposition eig() { return new EigenDecomposition(this); }

	/** Prints the rows to the console, each number right-aligned in width columns with decimals digits. */
	public void print(int width, int decimals)
	{
		System.out.print(format(width, decimals));
	}

	private String format(int width, int decimals)
	{
		StringBuilder sb = new StringBuilder();
		for(double[] row : m.getData())
		{
			for(double v : row)
				sb.append(String.format("%" + width + "." + decimals + "f", v));
			sb.append('\n');
		}
		return sb.toString();
	}

	@Override
	public String toString() { return format(12, 6); }
}
