package garrovel.common.collection;

import java.util.Arrays;

/**
 * Numeric array helpers of the parameter search: ranges, grids, products, sums and normalising.
 */
public class a {
	/** A copy of the array. */
	public static int[] j(int[] values) { return values.clone(); }
	/** start, start + step... below stop. */
	public static int[] b(int start, int stop, int step) {
		int[] r = new int[Math.max(0, (stop - start + step - 1) / step)];
		for(int i = 0; i < r.length; i++)r[i] = start + i * step;
		return r;
	}
	/** count times the value. */
	public static int[] b(int value, int count) {
		int[] r = new int[count];
		Arrays.fill(r, value);
		return r;
	}
	/** Every pair {x, y} of the two arrays, x by x. */
	public static int[][] l(int[] xs, int[] ys) {
		int[][] r = new int[xs.length * ys.length][];
		for(int i = 0; i < xs.length; i++) {
			for(int k = 0; k < ys.length; k++)r[i * ys.length + k] = new int[] { xs[i], ys[k] };
		}
		return r;
	}
	/** The outer product of the two arrays, row by row. */
	public static double[] a(double[] xs, int[] ys) {
		double[] r = new double[xs.length * ys.length];
		for(int i = 0; i < xs.length; i++) {
			for(int k = 0; k < ys.length; k++)r[i * ys.length + k] = xs[i] * ys[k];
		}
		return r;
	}
	/** A copy, scaled to a sum of 1 when normalise is set. */
	public static double[] a(boolean normalise, double[] values) { return normalise ? l(values) : values.clone(); }
	/** The values scaled to a sum of 1. */
	public static double[] l(double[] values) {
		double sum = z(values);
		double[] r = new double[values.length];
		for(int i = 0; i < r.length; i++)r[i] = values[i] / sum;
		return r;
	}
	public static double z(double[] values) {
		double sum = 0;
		for(double v : values)sum += v;
		return sum;
	}
	/** The products of the items of the same index. */
	public static double[] g(double[] xs, double[] ys) {
		double[] r = new double[xs.length];
		for(int i = 0; i < r.length; i++)r[i] = xs[i] * ys[i];
		return r;
	}
	public static double[] a(double[] xs, double[] ys) { return g(xs, ys); }
	/** Multiplies the target by the factors in place. */
	public static void h(double[] target, double[] factors) {
		for(int i = 0; i < target.length; i++)target[i] *= factors[i];
	}
	/** The values held between min and max. */
	public static double[] a(double[] values, double min, double max) {
		double[] r = new double[values.length];
		for(int i = 0; i < r.length; i++)r[i] = Math.min(max, Math.max(min, values[i]));
		return r;
	}
	/** The given column of the rows. */
	public static double[] a(int column, int[][] rows) {
		double[] r = new double[rows.length];
		for(int i = 0; i < r.length; i++)r[i] = rows[i][column];
		return r;
	}
	/** The index of the value, -1 when absent (or an exception when required is set). */
	public static int a(boolean required, int value, int[] values) {
		for(int i = 0; i < values.length; i++) {
			if(values[i] == value)return i;
		}
		if(required)throw new IllegalArgumentException(value + " not in " + Arrays.toString(values));
		return -1;
	}
	/** The item nearest to the value, the first one on ties. */
	public static int a(int value, int[] values) {
		int best = values[0];
		for(int v : values) {
			if(Math.abs(v - value) < Math.abs(best - value))best = v;
		}
		return best;
	}
	public static String r(int[] values) { return Arrays.toString(values); }
}
