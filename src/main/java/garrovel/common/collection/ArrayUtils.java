package garrovel.common.collection;

import java.util.Arrays;
import java.util.function.BiFunction;
import java.util.function.DoubleUnaryOperator;

/**
 * Helpers on arrays of numbers and objects.
 */
public class ArrayUtils {
	// Values apart by spaces, e.g. "3 0 1 0", for the callers to bracket or join as they need.
	public static String format(float[] values) { String s = Arrays.toString(values); return s.substring(1, s.length() - 1).replace(",", ""); }
	/**
	 * The same for ints: [3, 0, 1] gives "3 0 1", and an empty array gives "".
	 */
	public static String format(int[] values) { String s = Arrays.toString(values); return s.substring(1, s.length() - 1).replace(",", ""); }
	/**
	 * Values are narrowed to float first, so 1/3 shows as 0.33333334.
	 */
	public static String formatFloats(double[] values) { return Arrays.toString(toFloats(values)); }
	public static String join(Object... items) { return join(", ", items); }
	public static String join(String separator, Object[] items) {
		StringBuilder s = new StringBuilder();
		for(int i = 0; i < items.length; i++)s.append(i == 0 ? "" : separator).append(items[i]);
		return s.toString();
	}

	public static double[] asArray(double... values) { return values; }
	public static double[] copy(double[] values) { return values.clone(); }
	public static int[] copy(int[] values) { return values.clone(); }
	public static <T> T[] copy(T[] values) { return values.clone(); }
	/** Copies src into dst, or into a new array when dst is null or of another length. */
	public static float[] copyInto(float[] src, float[] dst) {
		// The caller must use the returned array, since it is a new one whenever dst does not fit.
		if(dst == null || dst.length != src.length)return src.clone();
		System.arraycopy(src, 0, dst, 0, src.length);
		return dst;
	}
	public static int[] copyInto(int[] src, int[] dst) {
		if(dst == null || dst.length != src.length)return src.clone();
		System.arraycopy(src, 0, dst, 0, src.length);
		return dst;
	}
	public static double[] toDoubles(float[] values) {
		double[] d = new double[values.length];
		for(int i = 0; i < d.length; i++)d[i] = values[i];
		return d;
	}
	public static float[] toFloats(double[] values) {
		float[] f = new float[values.length];
		for(int i = 0; i < f.length; i++)f[i] = (float) values[i];
		return f;
	}
	public static float[] column(float[][] rows, int index) {
		float[] c = new float[rows.length];
		for(int i = 0; i < c.length; i++)c[i] = rows[i][index];
		return c;
	}
	public static double[] map(double[] values, DoubleUnaryOperator f) {
		return Arrays.stream(values).map(f).toArray();
	}
	/** Sets each item to f(item, index), and returns the array. */
	public static <T> T[] fillWith(T[] array, BiFunction<T,Integer,T> f) {
		for(int i = 0; i < array.length; i++)array[i] = f.apply(array[i], i);
		return array;
	}
	public static <T> void reverseInPlace(T[] array) {
		// In an odd-length array the middle item stays in place.
		for(int i = 0, j = array.length - 1; i < j; i++, j--) {
			T t = array[i];
			array[i] = array[j];
			array[j] = t;
		}
	}

	public static void addInPlace(double[] sum, double[] values) {
		// values must be at least as long as sum.
		for(int i = 0; i < sum.length; i++)sum[i] += values[i];
	}
	public static void addInPlace(float[] sum, float[] values) {
		for(int i = 0; i < sum.length; i++)sum[i] += values[i];
	}
	public static void divideInPlace(double[] values, double divisor) {
		for(int i = 0; i < values.length; i++)values[i] /= divisor;
	}
	/** Divides each value by the divisor of its index, the divisors repeated over the values. */
	public static void divideInPlace(float[] values, double... divisors) {
		// For example, divisors (2, 4) over four values divide by 2, 4, 2, 4. At least one divisor
		// is needed, or the index throws.
		for(int i = 0; i < values.length; i++)values[i] /= divisors[i % divisors.length];
	}
	/**
	 * An empty array gives 0.
	 */
	public static float mean(int[] values) { return (float) Arrays.stream(values).average().orElse(0); }

	/** The index of the largest value, the first one on ties; -1 for an empty array. */
	public static int argMax(double[] values) {
		int best = -1;
		for(int i = 0; i < values.length; i++) {
			// A comparison with NaN is false, so a NaN first value is never replaced.
			if(best < 0 || values[i] > values[best])best = i;
		}
		return best;
	}
	public static int argMax(float[] values) { return argMax(toDoubles(values)); }
	/**
	 * Like argMax: the first of equal smallest values, and -1 for an empty array.
	 */
	public static int argMin(double[] values) {
		int best = -1;
		for(int i = 0; i < values.length; i++) {
			if(best < 0 || values[i] < values[best])best = i;
		}
		return best;
	}
}
