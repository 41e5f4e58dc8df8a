package unnamed;

/**
 * Eigenvalues and eigenvectors of a matrix, by commons-math's EigenDecomposition; the vectors
 * are the columns of eigenvectors(), in the order of eigenvalues().
 */
public class EigenDecomposition
{
	private final org.apache.commons.math3.linear.EigenDecomposition decomposition;

	public EigenDecomposition(Matrix2 matrix)
	{
		// A matrix that is not square throws; eigenvalues gives only the real parts of the
		// eigenvalues.
		decomposition = new org.apache.commons.math3.linear.EigenDecomposition(matrix.m);
	}

	public double[] eigenvalues() { return decomposition.getRealEigenvalues(); }

	public Matrix2 eigenvectors() { return new Matrix2(decomposition.getV()); }
}
