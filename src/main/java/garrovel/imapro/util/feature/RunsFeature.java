/*
 * Feature giving a run-length histogram of each plane, where values of at least .5 count as set;
 * bin k holds the number of runs of length k+1. The horizontal flag, true by default, scans along
 * each row, and false scans down each column.
 */
package garrovel.imapro.util.feature;

import garrovel.common.ArrayUtil;

public class RunsFeature extends PlaneFeature {

	private boolean horizontal;

	public RunsFeature() {
		this(true);
	}

	public RunsFeature(boolean horizontal) {
		this.horizontal = horizontal;
	}

	@Override
	public float[] extract(float[][] plane) {
		return ArrayUtil.toFloatArray(horizontal ? runsH(plane) : runsV(plane));
	}

	// Run-Length-Number, a representation of run-length frequencies (values >= .5 count as set)
	public static int[] runsV(float[][] A) {
		// w holds A.length and h holds A[0].length, so the loop walks down each column and the
		// bins span the column length.
		int w = A.length;
		int h = A[0].length;
		int[] p = new int[w];
		int x;
		for (int j = 0; j < h; j++) {
			x = 0;
			while (x < w) {
				// Skips unset cells; the run then covers the set cells from x0 up to x.
				while (x < w && A[x][j] < .5) {
					x++;
				}
				int x0 = x;
				while (x < w && A[x][j] >= .5) {
					x++;
				}
				// Only non-empty runs are counted; the column [0,1,1,1,0] adds one to p[2].
				if (x > x0) {
					p[x-x0-1]++;
				}
			}
		}
		return p;
	}

	/**
	 * Scans along each row of A; the bins span the row length A[0].length.
	 */
	public static int[] runsH(float[][] A) {
		int w = A.length;
		int h = A[0].length;
		int[] p = new int[h];
		int y;
		for (int i = 0; i < w; i++) {
			y = 0;
			while (y < h) {
				while (y < h && A[i][y] < .5) {
					y++;
				}
				int y0 = y;
				while (y < h && A[i][y] >= .5) {
					y++;
				}
				if (y > y0) {
					p[y-y0-1]++;
				}
			}
		}
		return p;
	}

}
