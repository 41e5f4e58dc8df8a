/*
 * Binary-image helpers on int[][] matrices indexed [row][column], where BLACK (1) marks a set
 * pixel and WHITE (0) an unset one. The two threshold methods turn gray levels into such matrices.
 * The other methods read those matrices back as projections, run-length histograms, pixel counts,
 * density, centroid, a polar resampling or a count of blank column groups. Every method is static
 * and none writes to its input. Widths are taken from A[0].length, so inputs must be rectangular
 * with at least one row.
 */
package garrovel.imapro.util.feature;

import garrovel.common.math.Stats;

public class BW {

	public static final int WHITE = 0;
	public static final int BLACK = 1;
	public static final int UNDEF = -1;

	private BW() { }

	/**
	 * Pixels strictly above level become WHITE and the rest BLACK; with level 128, a value of 128
	 * maps to BLACK and 129 maps to WHITE.
	 */
	public static int[][] threshold(int[][] A, int level) {
		int[][] R = new int[A.length][A[0].length];
		for (int i = 0; i < A.length; i++) {
			for (int j = 0; j < A[0].length; j++) {
				// the lower the darker
				R[i][j] = (A[i][j] > level) ? WHITE : BLACK;
			}
		}
		return R;
	}

	/**
	 * Draws a profile as bars, one per entry, from zero up to p[j] for positive entries or down to
	 * p[j] for negative ones; the extent runs from min to max-1. With pH, p={2,-1} gives min -1,
	 * max 2 and 3 rows: column 0 is set at i=0,1 (rows 1 and 0) and column 1 at i=-1 (row 2).
	 */
	public static int[][] profileToImage(int[] p, boolean pH) {
		final int min = Stats.min(p);
		final int max = Stats.max(p);
		int[][] R;
		if (pH) {
			R = new int[max-min][p.length];
			for (int i = min; i < max; i++) {
				for (int j = 0; j < R[0].length; j++) {
					if ((p[j] > 0 &&  i >= 0 && i < p[j]) ||
					    (p[j] < 0 && i < 0 && i > p[j]-1)) {
						// invert h-axis
						R[R.length-(i-min)-1][j] = BLACK;
					}
				}
			}
		} else {
			// Same bars laid horizontally, one row per entry, with value j stored at column j-min
			// and no flip.
			R = new int[p.length][max-min];
			for (int i = 0; i < R.length; i++) {
				for (int j = min; j < max; j++) {
					if ((p[i] > 0 &&  j >= 0 && j < p[i]) ||
					    (p[i] < 0 && j < 0 && j > p[i]-1)) {
						R[i][j-min] = BLACK;
					}
				}
			}
		}
		return R;
	}

	/**
	 * Unlike threshold, a pixel equal to level stays WHITE, because only values strictly below
	 * level are set; all other cells keep Java's default 0, which is WHITE.
	 */
	public static int[][] thresholdGL(int[][] A, int level) {
		int[][] R = new int[A.length][A[0].length];
		for (int i = 0; i < A.length; i++) {
			for (int j = 0; j < A[0].length; j++) {
				// the lower the darker
				if (A[i][j] < level) {
					R[i][j] = BLACK;
				}
			}
		}
		return R;
	}

	/**
	 * Removes the same margin from all four sides.
	 */
	public static int[][] crop(int[][] A, int border) {
		return crop(A, border, border, border, border);
	}

	public static int[][] crop(int[][] A, int top, int left, int bottom, int right) {
		// A 10x8 matrix with top 1, bottom 2, left 0 and right 3 becomes 7x5; margins larger than
		// the matrix give a negative size and throw NegativeArraySizeException.
		int[][] R = new int[A.length-(top+bottom)][A[0].length-(left+right)];
		for (int d = 0; d < R.length; d++) {
			// Columns are copied starting at the left margin.
			System.arraycopy(A[d+top], left, R[d], 0, R[0].length);
		}
		return R;
	}

	/**
	 * Maps BLACK pixels onto a polar grid centred at origin, given as {x, y}: one column per
	 * angleStep degrees and one row per unit of distance.
	 */
	public static int[][] angular(int[][] B, double[] origin, double angleStep) {
		// target matrix: longest ray (image diagonal) with 1 bin per pixel
		int[][] Px = new int[(int)Math.ceil(Math.sqrt(B.length*B.length+B[0].length*B[0].length))][(int)Math.ceil(360d/angleStep)];
		// rows hold the (inverted) distance R, columns the angle Phi
		for (int R = 0; R < Px.length; R++) {
			for (int Phi = 0; Phi < Px[0].length; Phi++) {
				// Adding π makes column 0 point toward negative x; with angleStep 90 the columns
				// sample 180°, 270°, 360° and 450°.
				double ang = (Phi*angleStep)*Math.PI/180D + Math.PI;
				// The cast truncates toward zero, so several (R, Phi) pairs can hit the same pixel
				// near the origin.
				int x = (int)(origin[0] + Math.cos(ang) * R);
				int y = (int)(origin[1] + Math.sin(ang) * R);
				if (x > 0 && x < B[0].length &&
					y > 0 && y < B.length &&
					B[y][x] == BLACK) {
					int d = Px.length-R-1;
					// CAUTION: Px[d][Phi] := Px[Px.length-R-1][Phi] := Px[d(R)][Phi] := Px[y=d(R)][x=Phi]
					Px[d][Phi] = B[y][x];
				}
			}
		}
		return Px;
	}

	/**
	 * Counts BLACK pixels in each column; the result has one entry per column.
	 */
	public static int[] projectionH(int[][] A) {
		int[] p = new int[A[0].length];
		for (int i = 0; i < A.length; i++) {
			for (int j = 0; j < A[0].length; j++) {
				if (A[i][j] == BLACK) {
					p[j]++;
				}
			}
		}
		return p;
	}

	/**
	 * Counts BLACK pixels in each row; the result has one entry per row.
	 */
	public static int[] projectionV(int[][] A) {
		int[] p = new int[A.length];
		for (int i = 0; i < A.length; i++) {
			for (int j = 0; j < A[0].length; j++) {
				if (A[i][j] == BLACK) {
					p[i]++;
				}
			}
		}
		return p;
	}

	public static int surface(int[][] A) {
		int S = 0;
		for (int i = 0; i < A.length; i++) {
			for (int j = 0; j < A[0].length; j++) {
				if (A[i][j] == BLACK) {
					S++;
				}
			}
		}
		return S;
	}

	/**
	 * The share of BLACK cells; 3 set cells in a 3x4 matrix give 0.25.
	 */
	public static double density(int[][] A) {
		return (double)surface(A)/(A.length*A[0].length);
	}

	public static double compacity(int[][] A) {
		/*
        # [ 1 1 1 1 ]
        # [ 1 0 0 1 ]
        # [ 1 0 0 1 ]
        # [ 1 1 1 1 ]  8
        #
        # [ 1 1 1 1 ]
        # [ 1 0 0 0 ]
        # [ 1 1 1 1 ]  7
        #
        # Perimeter(mean) = (8+7)/2 = 7.5
        # Surface         = 12
        # Compacity       = 7.5^2/12 = 4.6875
		 */
		return 0D;
	}

	/**
	 * Returns the mean column and mean row of the BLACK pixels as {x, y}, or {0, 0} when no pixel
	 * is set.
	 */
	public static double[] gravity(int[][] A) {
		int cX = 0, cY = 0;
		int n = 0;
		for (int i = 0; i < A.length; i++) {
			for (int j = 0; j < A[0].length; j++) {
				if (A[i][j] == BLACK) {
					cX += j;
					cY += i;
					n++;
				}
			}
		}
		return n > 0 ? new double[] { (double)cX/(double)n, (double)cY/(double)n } : new double[] { 0, 0 };
	}

	// Run-Length-Number, a representation of run-length frequencies in the x direction
	public static int[] runsH(int[][] A) {
		// Bin k counts runs of length k+1, so runs as long as the row fit in the last bin.
		int[] p = new int[A[0].length];
		int x;
		x = -1;
		for (int i = 0; i < A.length; i++) {
			for (int j = 0; j < A[0].length; j++) {
				if (x == -1 && A[i][j] == BLACK) {
					x = j;
				}
				// A run starting at x and ending at white column j has length j-x. For row
				// [0,1,1,0], x=1 and the run ends at j=3, so p[1] is incremented. Cells that are
				// neither WHITE nor BLACK do not end a run.
				if (x != -1 && A[i][j] == WHITE) {
					p[j-x-1]++;
					x = -1;
				}
			}
			// A run still open at the end of the row has length width-x; resetting x keeps runs
			// from continuing into the next row.
			if (x != -1) {
				p[A[0].length-x-1]++;
				x = -1;
			}
		}
		return p;
	}

	/**
	 * Same counting as runsH, but down each column: bin k counts vertical runs of length k+1.
	 */
	public static int[] runsV(int[][] A) {
		int[] p = new int[A.length];
		int x;
		x = -1;
		for (int j = 0; j < A[0].length; j++) {
			for (int i = 0; i < A.length; i++) {
				if (x == -1 && A[i][j] == BLACK) {
					x = i;
				}
				if (x != -1 && A[i][j] == WHITE) {
					p[i-x-1]++;
					x = -1;
				}
			}
			if (x != -1) {
				p[A.length-x-1]++;
				x = -1;
			}
		}
		return p;
	}

	public static int whiteSpaces(int[][] A) {
		// number of blank column groups
		int S = 0;
		boolean w = false;
		boolean s;
		for (int j = 0; j < A[0].length; j++) {
			s = true;
			for (int i = 0; i < A.length; i++) {
				if (A[i][j] == BLACK) {
					s = false;
				}
			}
			// A group is counted only when a blank column follows a column with ink, or starts the
			// matrix; the columns blank, blank, ink, blank give 2.
			if (!w && s) {
				S++;
			}
			w = s;
		}
		return S;
	}

}
