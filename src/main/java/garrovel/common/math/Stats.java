/*
 * Static array statistics: nearest-value lookup in sorted arrays, grids, extrema, ranges and
 * spans, medians, means and standard deviations, normalization, standardization, finite
 * differences, noise and a histogram. The Iterable<Vectorizable> methods read realValues() from
 * each item in iteration order and combine the results elementwise, with the result sized by the
 * first item. No state is kept between calls. standardizeInPlace overwrites its input, and
 * meanAndStdDev accumulates into the first item's array without copying it.
 */
package garrovel.common.math;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Random;

import garrovel.common.ArrayUtil;
import garrovel.common.interfaces.Vectorizable;

public class Stats {

	/**
	 * vector must be sorted ascending. On a miss the insertion point is recovered, clamped to the
	 * ends, and the lower neighbour is chosen only if it is strictly closer, so ties go upward:
	 * {1, 4, 9} with 6 gives insertion point 2, then 9-6 = 3 > 6-4 = 2 selects index 1. An empty
	 * array returns -1.
	 */
	public static int nearestIndex(double[] vector, double value) {
		int i = Arrays.binarySearch(vector, value);
		if (i<0) {
			i = -(i+1);
			if (i == vector.length) i = vector.length-1;
			else if (i != 0) if (vector[i] - value > value - vector[i-1]) i--;
		}
		return i;
	}

	public static int nearestIndex(int[] vector, int value) {
		int i = Arrays.binarySearch(vector, value);
		if (i<0) {
			i = -(i+1);
			if (i == vector.length) i = vector.length-1;
			else if (i != 0) if (vector[i] - value > value - vector[i-1]) i--;
		}
		return i;
	}

	/**
	 * Values are built by repeated addition, so rounding can leave the last entry slightly off
	 * max; n = 5 over [0, 1] steps by 0.25. n must be at least one.
	 */
	public static double[] linspace(int n, double min, double max) {
		double[] linspace = new double[n];
		double delta = (max - min) / (linspace.length-1);
		linspace[0] = min;
		for (int i=1; i<linspace.length; i++) {
			linspace[i] = linspace[i-1] + delta;
		}
		return linspace;
	}

	/**
	 * Seeded with the first element, so empty input throws; a NaN that is not first never wins,
	 * because comparisons with NaN are false.
	 */
	public static double max(double... vector) {
		double max = vector[0];
		for (double d : vector) if (d > max) max = d;
		return max;
	}

	public static float max(float... vector) {
		float max = vector[0];
		for (float f : vector) if (f > max) max = f;
		return max;
	}

	public static int max(int... vector) {
		int max = vector[0];
		for (int i : vector) if (i > max) max = i;
		return max;
	}

	// max across all rows

	public static double max(double[][] matrix) {
		// The first row must be non-empty; later rows may have any length.
		double max = matrix[0][0];
		for (double[] row : matrix)
			for (double d : row)
				if (d > max) max = d;
		return max;
	}

	public static int max(int[][] matrix) {
		int max = matrix[0][0];
		for (int[] row : matrix)
			for (int i : row)
				if (i > max) max = i;
		return max;
	}


	public static double min(double... vector) {
		double min = vector[0];
		for (double d : vector) if (d < min) min = d;
		return min;
	}

	public static float min(float... vector) {
		float min = vector[0];
		for (float f : vector) if (f < min) min = f;
		return min;
	}

	public static int min(int... vector) {
		int min = vector[0];
		for (int i : vector) if (i < min) min = i;
		return min;
	}

	public static double min(double[][] matrix) {
		double min = matrix[0][0];
		for (double[] row : matrix)
			for (double d : row)
				if (d < min) min = d;
		return min;
	}

	public static int min(int[][] matrix) {
		int min = matrix[0][0];
		for (int[] row : matrix)
			for (int i : row)
				if (i < min) min = i;
		return min;
	}

	/**
	 * Later vectors may be shorter than the first, leaving the tail unchanged, but must not be
	 * longer; an empty iterable gives an empty array.
	 */
	public static double[] elementwiseMax(Iterable<? extends Vectorizable> vectors) {
		Iterator<? extends Vectorizable> iter = vectors.iterator();
		if (iter.hasNext()) {
			double[] max = ArrayUtil.copy(iter.next().realValues());
			while (iter.hasNext()) {
				double[] vector = iter.next().realValues();
				for (int i=0; i<vector.length; i++) {
					if (vector[i] > max[i]) max[i] = vector[i];
				}
			}
			return max;
		} else {
			return new double[0];
		}
	}

	public static double[] elementwiseMin(Iterable<? extends Vectorizable> vectors) {
		Iterator<? extends Vectorizable> iter = vectors.iterator();
		if (iter.hasNext()) {
			double[] min = ArrayUtil.copy(iter.next().realValues());
			while (iter.hasNext()) {
				double[] vector = iter.next().realValues();
				for (int i=0; i<vector.length; i++) {
					if (vector[i] < min[i]) min[i] = vector[i];
				}
			}
			return min;
		} else {
			return new double[0];
		}
	}

	public static double[][] elementwiseRange(Iterable<? extends Vectorizable> vectors) {
		Iterator<? extends Vectorizable> iter = vectors.iterator();
		if (iter.hasNext()) {
			double[] min = ArrayUtil.copy(iter.next().realValues());
			double[] max = ArrayUtil.copy(min);
			while (iter.hasNext()) {
				double[] vector = iter.next().realValues();
				for (int i=0; i<vector.length; i++) {
					// Since min never exceeds max, a value below min cannot also be above max, so
					// else-if skips nothing.
					if (vector[i] < min[i]) min[i] = vector[i];
					else if (vector[i] > max[i]) max[i] = vector[i];
				}
			}
			return new double[][] { min, max };
		} else {
			return new double[][] { new double[0], new double[0] };
		}
	}

	/**
	 * For even lengths this returns the upper middle value: {1, 2, 3, 4} gives 3.
	 */
	public static int median(int... vector) {
		int[] sorted = ArrayUtil.copy(vector);
		Arrays.sort(sorted);
		return sorted[sorted.length / 2];
	}

	public static float median(float... vector) {
		float[] sorted = ArrayUtil.copy(vector);
		Arrays.sort(sorted);
		return sorted[sorted.length / 2];
	}

	public static double median(double... vector) {
		double[] sorted = ArrayUtil.copy(vector);
		Arrays.sort(sorted);
		return sorted[sorted.length / 2];
	}

	/**
	 * Returns min at [0] and max at [1]; span relies on that order.
	 */
	public static int[] range(int[][] matrix) {
		int min = matrix[0][0];
		int max = matrix[0][0];
		for (int[] row : matrix)
			for (int d : row)
				if (d > max) max = d;
				else if (d < min) min = d;
		return ArrayUtil.array(new int[] { min, max });
	}

	public static float[] range(float[][] matrix) {
		float min = matrix[0][0];
		float max = matrix[0][0];
		for (float[] row : matrix)
			for (float d : row)
				if (d > max) max = d;
				else if (d < min) min = d;
		return ArrayUtil.array(new float[] { min, max });
	}

	public static double[] range(double[][] matrix) {
		double min = matrix[0][0];
		double max = matrix[0][0];
		for (double[] row : matrix)
			for (double d : row)
				if (d > max) max = d;
				else if (d < min) min = d;
		return ArrayUtil.array(new double[] { min, max });
	}

	public static int[] range(int... vector) {
		int min = vector[0];
		int max = vector[0];
		for (int i : vector)
			if (i > max) max = i;
			else if (i < min) min = i;
		return ArrayUtil.array(new int[] { min, max });
	}

	public static float[] range(float[] vector) {
		float min = vector[0];
		float max = vector[0];
		for (float f : vector)
			if (f > max) max = f;
			else if (f < min) min = f;
		return ArrayUtil.array(new float[] { min, max });
	}

	public static double[] range(double... vector) {
		double min = vector[0];
		double max = vector[0];
		for (double d : vector)
			if (d > max) max = d;
			else if (d < min) min = d;
		return ArrayUtil.array(new double[] { min, max });
	}
	
	public static int span(int... vector) {
		int[] range = range(vector);
		return range[1] - range[0];
	}
	
	public static double span(float[] vector) {
		float[] range = range(vector);
		return range[1] - range[0];
	}
	
	public static double span(double... vector) {
		double[] range = range(vector);
		return range[1] - range[0];
	}

	public static int span(int[][] matrix) {
		int[] range = range(matrix);
		return range[1] - range[0];
	}

	public static float span(float[][] matrix) {
		float[] range = range(matrix);
		return range[1] - range[0];
	}

	public static double span(double[][] matrix) {
		double[] range = range(matrix);
		return range[1] - range[0];
	}

	/**
	 * Sums elementwise into a copy of the first vector, then divides by the item count.
	 */
	public static double[] meanVector(Iterable<? extends Vectorizable> events) {
		Iterator<? extends Vectorizable> iter = events.iterator();
		if (iter.hasNext()) {
			double[] xi = ArrayUtil.copy(iter.next().realValues());
			int count = 1;
			while (iter.hasNext()) {
				count++;
				double[] yi = iter.next().realValues();
				for (int i=0; i<yi.length; i++) xi[i] += yi[i];
			}
			for (int i=0; i<xi.length; i++) xi[i] /= count;
			return xi;
		} else {
			return new double[0];
		}
	}

	/**
	 * Computes population statistics as sqrt(E[x²] - E[x]²) and returns {mean, stdDev}.
	 */
	public static double[][] meanAndStdDev(Iterable<? extends Vectorizable> events) {
		Iterator<? extends Vectorizable> iter = events.iterator();
		if (iter.hasNext()) {
			double[] xi = iter.next().realValues();
			double[] x2 = ArrayUtil.square(xi);
			int count = 1;
			while (iter.hasNext()) {
				count++;
				double[] yi = iter.next().realValues();
				for (int i=0; i<yi.length; i++) {
					xi[i] += yi[i];
					x2[i] += yi[i] * yi[i];
				}
			}
			for (int i=0; i<xi.length; i++) {
				// Both sums must be averaged before the subtraction, so these three steps keep
				// this order.
				x2[i] /= count;
				xi[i] /= count;
				x2[i] -= xi[i] * xi[i];
				x2[i] = Math.sqrt(x2[i]);
			}
			return new double[][] { xi, x2 };
		} else {
			return new double[][] { new double[0], new double[0] };
		}
	}

	public static double mean(double[] x) {
		double m = 0;
		for (int i=0; i<x.length; i++) m += x[i];
		// Empty input gives 0/0, which is NaN.
		m /= x.length;
		return m;
	}

	public static float mean(float[] x) {
		float m = 0;
		for (int i=0; i<x.length; i++) m += x[i];
		m /= x.length;
		return m;
	}

	public static double mean(int[] x) {
		int m = 0;
		for (int i=0; i<x.length; i++) m += x[i];
		return m / (double) x.length;
	}

	/**
	 * Every row is averaged over the length of the first row.
	 */
	public static double[] rowMeans(double[][] histograms) {
		int n = histograms.length;
		int bins = histograms[0].length;

		double[] mean = new double[n];

		for (int i=0; i<histograms.length; i++) {
			for (int j=0; j<bins; j++) {
				mean[i] += histograms[i][j];
			}
		}

		for (int i=0; i<histograms.length; i++) {
			mean[i] /= bins;
		}

		return mean;
	}

	public static double[] columnMeans(double[][] histograms) {

		int n = histograms.length;
		int bins = histograms[0].length;

		double[] mean = new double[bins];

		for (int i=0; i<n; i++) {
			for (int j=0; j<bins; j++) {
				mean[j] += histograms[i][j];
			}
		}

		for (int j=0; j<bins; j++) {
			mean[j] /= n;
		}

		return mean;

	}

	/**
	 * Treats x as counts per position and returns the count-weighted mean position: {0, 2, 2}
	 * gives (1*2 + 2*2) / 4 = 1.5.
	 */
	public static double indexMean(int[] x) {
		int xi = 0;
		int di = 0;

		for (int i=0; i<x.length; i++) {
			xi += (i)*x[i];
			di += x[i];
		}

		return xi / ((double) di);
	}

	public static double indexMean(double[] y) {
		double xi = 0;
		double di = 0;

		for (int i=0; i<y.length; i++) {
			xi += (i)*y[i];
			di += y[i];
		}

		return xi / di;
	}

	/**
	 * Unlike columnMeans, each row contributes over its own length.
	 */
	public static double[] columnAverages(double[][] Y) {
		double[] avg = new double[Y[0].length];

		int n = Y.length;
		for (double[] y : Y) for (int i=0; i<y.length; i++) avg[i] += y[i];
		for (int i=0; i<avg.length; i++) avg[i] /= n;
		
		return avg;
	}

	// Note: this std does not result in an unbiased estimate.
	public static double stdDev(double[] values) {
		if (values.length == 0 || values.length == 1) return 0;

		double xi = 0;
		double xi2 = 0;

		for (int i=0; i<values.length; i++) {
			xi += values[i];
			xi2 += values[i]*values[i];
		}

		double magnitude = xi;

		// Population form, dividing by n. Math.abs stops a tiny negative value left by rounding
		// from becoming NaN in sqrt; {2, 4} gives sqrt(10 - 9) = 1.
		return Math.sqrt(Math.abs((xi2 / values.length) - ((magnitude/values.length) * (magnitude/values.length))));
	}

	/**
	 * Standard deviation of the position i, weighted by counts[i]; m is the total count.
	 */
	public static double weightedStdDev(int[] counts) {
		double xi = 0;
		double xi2 = 0;

		int m = 0;

		for (int i=0; i<counts.length; i++) {
			xi += (double) counts[i] * i;
			// Products are widened to double first, so large counts or long arrays do not
			// overflow.
			xi2 += (double) counts[i] * i * i;
			m += counts[i];
		}

		double magnitude = xi;

		return Math.sqrt((xi2 / m) - ((magnitude/m) * (magnitude/m)));
	}

	
	public static double[] columnSums(double[][] Y) {

		double[] sums = new double[Y[0].length];

		// Each row is read up to the first row's length, so shorter rows throw and longer rows are
		// truncated.
		for (int i=0; i<Y.length; i++) {
			for (int j=0; j<Y[0].length; j++) {
				sums[j] += Y[i][j];
			}
		}

		return sums;
	}

	/**
	 * Double-valued counterpart of weightedStdDev, with the weights taken from y.
	 */
	public static double indexStdDev(double[] y) {
		double yi = 0;
		double yi2 = 0;

		double di = 0;

		for (int i=0; i<y.length; i++) {
			yi += y[i]*i;
			yi2 += y[i]*i*i;
			di += y[i];
		}

		double magnitude = yi;
		return Math.sqrt((yi2 / di) - ((magnitude/di) * (magnitude/di)));

	}
	public static double[] rowSums(double[][] Y) {

		double[] sums = new double[Y.length];

		for (int i=0; i<Y.length; i++) {
			for (int j=0; j<Y[0].length; j++) {
				sums[i] += Y[i][j];
			}
		}

		return sums;
	}
	
	/**
	 * Scales the values so they sum to 1; a zero sum gives Infinity or NaN entries.
	 */
	public static double[] normalize(double[] y) {
		double[] p = new double[y.length];

		double sum = 0;
		for (int i=0; i<y.length; i++) {
			sum += y[i];
		}

		for (int i=0; i<y.length; i++) {
			p[i] = y[i] / sum;
		}

		return p;
	}

	public static double[] normalize(int[] y) {
		double[] p = new double[y.length];

		// A double sum makes each y[i] / sum a floating-point division instead of integer
		// division.
		double sum = 0;
		for (int i=0; i<y.length; i++) {
			sum += y[i];
		}

		for (int i=0; i<y.length; i++) {
			p[i] = y[i] / sum;
		}

		return p;
	}

	public static int[] addNoise(int[] intensities, double stdDev) {
		// Uses a fresh unseeded Random rather than RandomUtil, so RandomUtil.reseed does not make
		// this repeatable; Math.round rounds halves upward.
		Random random = new Random();
		int[] noisy = new int[intensities.length];
		for (int i=0; i<intensities.length; i++) {
			noisy[i] = (int) Math.round(intensities[i] + ((random.nextGaussian()) * stdDev));
		}
		return noisy;
	}

	public static double[] addNoise(double[] intensities, double stdDev) {
		Random random = new Random();
		double[] noisy = new double[intensities.length];
		for (int i=0; i<intensities.length; i++) {
			noisy[i] = intensities[i] + ((random.nextGaussian()) * stdDev);
		}
		return noisy;
	}

	public static double[] standardize(double[] x, double[] mean, double[] std) {
		double[] y = new double[x.length];
		for (int i=0; i<x.length; i++) {
			// A standard deviation of zero or less is replaced by 1, so those components are only
			// centred.
			y[i] = (x[i] - mean[i]) / ((std[i] > 0) ? std[i] : 1);
		}
		return y;
	}

	public static double[] standardizeInPlace(double[] x, double[] mean, double[] std) {
		for (int i=0; i<x.length; i++) {
			x[i] = (x[i] - mean[i]) / ((std[i] > 0) ? std[i] : 1);
		}
		return x;
	}


	public static double[] divide(int[] x, double d) {
		double[] y = new double[x.length];
		for (int i=0; i<x.length; i++) {
			y[i] = x[i] / d;
		}
		return y;
	}

	public static double[] divide(double[] x, double d) {
		double[] y = new double[x.length];
		for (int i=0; i<x.length; i++) {
			y[i] = x[i] / d;
		}
		return y;
	}

	/**
	 * Output is one element shorter than the input; {1, 4, 9, 16} gives {3, 5, 7}. Empty input
	 * throws, because the output length would be -1.
	 */
	public static int[] diff(int[] H) {
		int[] dH = new int[H.length-1];
		for (int i=0; i<dH.length; i++) {
			dH[i] = H[i+1] - H[i];
		}
		return dH;
	}
	
	public static double[] diff(double[] H) {
		double[] dH = new double[H.length-1];
		for (int i=0; i<dH.length; i++) {
			dH[i] = H[i+1] - H[i];
		}
		return dH;
	}
	
	/**
	 * Needs at least two elements; {1, 4, 9, 16} gives {2, 2}.
	 */
	public static int[] secondDiff(int[] H) {
		return diff(diff(H));
	}

	public static double[] secondDiff(double[] H) {
		return diff(diff(H));
	}

	public static int[] thirdDiff(int[] H) {
		return diff(diff(diff(H)));
	}

	public static double[] thirdDiff(double[] H) {
		return diff(diff(diff(H)));
	}

	public static int[] histogram(double[][] Z, int bins) {

		double[] range = range(Z);

		double min = range[0];
		double max = range[1];
		// Maps min to bin 0 and max to bin bins-1, and the 0.5 below rounds each value to its
		// nearest bin, so the two end bins cover half a width. With bins = 5 over [0, 8],
		// binsPerUnit is 0.5, value 3 lands in bin 2 and value 8 in bin 4. If max equals min the
		// product is NaN, and (int) NaN is 0, so every value is counted in bin 0.
		double binsPerUnit = (bins-1) / (max - min);

		int[] H = new int[bins];

		for (int i=0; i<Z.length; i++) {
			for (int j=0; j<Z[0].length; j++) {
				H[(int) (0.5 + ( (Z[i][j]-min) * binsPerUnit) )]++;
			}
		}
		return H;
	}

}
