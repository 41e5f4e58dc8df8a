/*
 * Feature that sums each plane's values along one axis. The horizontal flag, true by default,
 * picks column sums; false picks row sums.
 */
package garrovel.imapro.util.feature;

public class ProjectionFeature extends PlaneFeature {

	private boolean horizontal;

	public ProjectionFeature() {
		this(true);
	}

	public ProjectionFeature(boolean horizontal) {
		this.horizontal = horizontal;
	}

	@Override
	public float[] extract(float[][] plane) {
		return horizontal ? projectionH(plane) : projectionV(plane);
	}

	/**
	 * One sum per column index, adding every row's value at that index.
	 */
	public static float[] projectionH(float[][] A) {
		float[] p = new float[A[0].length];
		for (int i = 0; i < A.length; i++) {
			for (int j = 0; j < A[0].length; j++) {
				p[j] += A[i][j];
			}
		}
		return p;
	}

	/**
	 * One sum per row, adding all of that row's values.
	 */
	public static float[] projectionV(float[][] A) {
		float[] p = new float[A.length];
		for (int i = 0; i < A.length; i++) {
			for (int j = 0; j < A[0].length; j++) {
				p[i] += A[i][j];
			}
		}
		return p;
	}
	
}
