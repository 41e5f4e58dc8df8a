package garrovel.common.collection;

import java.util.Arrays;

/**
 * Numeric array helpers of the parameter search: ranges, grids, products, sums and normalising.
 */
public class ParameterArrays {
	/** A copy of the array. */
	public static int[] copy(int[] values) { return values.clone(); }
	/** start, start + step... below stop. */
	public static int[] range(int start, int stop, int step) {
		// Ceiling division: range(0, 10, 3) gets length 4, giving 0, 3, 6, 9. A stop at or below
		// start gives none, and step 0 throws ArithmeticException.
		int[] r = new int[Math.max(0, (stop - start + step - 1) / step)];
		for(int i = 0; i < r.length; i++)r[i] = start + i * step;
		return r;
	}
	/** count times the value. */
	public static int[] filled(int value, int count) {
		// A negative count throws NegativeArraySizeException.
		int[] r = new int[count];
		Arrays.fill(r, value);
		return r;
	}
	/** Every pair {x, y} of the two arrays, x by x. */
	public static int[][] pairs(int[] xs, int[] ys) {
		// pairs([1, 2], [5, 6]) gives {1,5}, {1,6}, {2,5}, {2,6}.
		int[][] r = new int[xs.length * ys.length][];
		for(int i = 0; i < xs.length; i++) {
			for(int k = 0; k < ys.length; k++)r[i * ys.length + k] = new int[] { xs[i], ys[k] };
		}
		return r;
	}
	/** The outer product of the two arrays, row by row. */
	public static double[] outerProduct(double[] xs, int[] ys) {
		// outerProduct([1, 2], [3, 4]) gives [3, 4, 6, 8].
		double[] r = new double[xs.length * ys.length];
		for(int i = 0; i < xs.length; i++) {
			for(int k = 0; k < ys.length; k++)r[i * ys.length + k] = xs[i] * ys[k];
		}
		return r;
	}
	/** A copy, scaled to a sum of 1 when normalise is set. */
	public static double[] normaliseIf(boolean normalise, double[] values) { return normalise ? normalise(values) : values.clone(); }
	/** The values scaled to a sum of 1. */
	public static double[] normalise(double[] values) {
		double sum = sum(values);
		double[] r = new double[values.length];
		// [1, 3] gives [0.25, 0.75]. A zero sum gives NaN or infinities.
		for(int i = 0; i < r.length; i++)r[i] = values[i] / sum;
		return r;
	}
	public static double sum(double[] values) {
		double sum = 0;
		for(double v : values)sum += v;
		return sum;
	}
	/** The products of the items of the same index. */
	public static double[] products(double[] xs, double[] ys) {
		double[] r = new double[xs.length];
		// The length follows xs: a shorter ys throws, and the extra items of a longer one are
		// ignored.
		for(int i = 0; i < r.length; i++)r[i] = xs[i] * ys[i];
		return r;
	}
	/** Multiplies the target by the factors in place. */
	public static void multiplyInPlace(double[] target, double[] factors) {
		// The factors need at least as many items as the target.
		for(int i = 0; i < target.length; i++)target[i] *= factors[i];
	}
	/** The values held between min and max. */
	public static double[] clamp(double[] values, double min, double max) {
		double[] r = new double[values.length];
		// With min above max every value becomes max; NaN stays NaN.
		for(int i = 0; i < r.length; i++)r[i] = Math.min(max, Math.max(min, values[i]));
		return r;
	}
	/** The given column of the rows. */
	public static double[] column(int column, int[][] rows) {
		double[] r = new double[rows.length];
		// Each row needs more items than the column index, or this throws.
		for(int i = 0; i < r.length; i++)r[i] = rows[i][column];
		return r;
	}
	/** The index of the value, -1 when absent (or an exception when required is set). */
	public static int indexOf(boolean required, int value, int[] values) {
		for(int i = 0; i < values.length; i++) {
			if(values[i] == value)return i;
		}
		if(required)throw new IllegalArgumentException(value + " not in " + Arrays.toString(values));
		return -1;
	}
	/** The item nearest to the value, the first one on ties. */
	public static int nearest(int value, int[] values) {
		// An empty array throws. Strict < keeps the first on ties: nearest(5, [3, 7]) gives 3.
		int best = values[0];
		for(int v : values) {
			if(Math.abs(v - value) < Math.abs(best - value))best = v;
		}
		return best;
	}
	public static String format(int[] values) { return Arrays.toString(values); }
}
