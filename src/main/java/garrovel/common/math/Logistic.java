/*
 * Fits a logistic curve of one input to 0/1 outcomes by grid-search maximum likelihood, then
 * inverts the fitted curve to find the input where a chosen probability is reached. fitLogistic
 * rescales inputs from [t0, t1] into [0, 1] and scores each slope and midpoint pair with
 * productLogistic, which multiplies the per-sample likelihoods from bernoulliMix. The winning
 * {midpoint, slope} pair goes to inverseLogistic, which maps the answer back to the original
 * scale.
 */
package garrovel.common.math;

import java.util.Random;

import garrovel.common.collection.ArrayUtils;

public class Logistic {

	/**
	 * Sample inputs paired by index with the 0/1 labels in yValues; both arrays hold 25 entries
	 * and are used by runDemo.
	 */
	public static double[] xValues = { 229, 733, 912, 459, 876, 352, 631, 785, 681, 619, 335, 749, 393, 846, 989, 782, 517, 866, 422, 329, 448, 871, 671, 483, 674 };
	public static double[] yValues = {    0,   1,   1,   0,   1,   0,   1,   1,   1,   1,   0,   1,   0,   1,   1,   1,   1,   1,   1,   0,   0,   1,   1,   0,   1 };

	public static double[] logEach(double[] xValues) {
		return ArrayUtils.map(xValues, x -> Math.log(x));
	}
	
	public static double logistic(double t, double x0, double k) {
		return 1.0 / ( 1.0 + Math.exp(-t * (k - x0)) );
	}
	
	/**
	 * Likelihood of label q under probability p: q = 1 gives p, q = 0 gives 1 - p, and a
	 * fractional q blends the two linearly.
	 */
	public static double bernoulliMix(double t, double x0, double k, double q) {
		double p = logistic(t, x0, k);
		return p * q + (1-q) * (1-p);
	}

	/**
	 * Here t is the slope, k holds the scaled inputs and x holds the labels; pairs past the end of
	 * the shorter array are ignored, and empty arrays give 1.
	 */
	public static double productLogistic(double t, double x0, double[] k, double[] x) {
		double p = 1.0;
		for (int i=0; i<k.length && i<x.length; i++) {
			p *= bernoulliMix(t, x0, k[i], x[i]);
		}
		return p;
	}
	
	public static strictfp double[] linspace(double start, double end, int steps) {
		double[] linspace = new double[steps];

		double stepSize = (end - start) / (double) (linspace.length-1);

		for (int i=0; i<linspace.length; i++) linspace[i] = start + stepSize*i;

		return linspace;
	}

	public static strictfp double[] logspace(double start, double end, int steps) {
		return geomspace(start, end, steps, 10.0);
	}

	public static strictfp double[] geomspace(double start, double end, int steps, double base) {
		double[] geomspace = new double[steps];

		double[] linspace = linspace(start, end, steps);

		for (int i=0; i<geomspace.length-1; i++) geomspace[i] = Math.pow(base, linspace[i]);
		// Set directly so the last value is exactly base^end, without rounding carried over from
		// the linear grid; because this slot is always written, steps must be at least one.
		geomspace[geomspace.length-1] = Math.pow(base, end);
		
		return geomspace;
	}

	public static <T> void shuffle(T[] list, Random random) {
		if (random == null) random = new Random();

		// Fisher–Yates: each pass moves a uniformly chosen element of the unshuffled prefix [0, n)
		// into slot n - 1.
		for (int n=list.length; n>1; n--) {
			int i = random.nextInt(n);
			swap(list, i, n-1);
		}
	}

	private static <T> void swap(T[] list, int index1, int index2) {
		T temp = list[index1];
		list[index1] = list[index2];
		list[index2] = temp;
	}

	public static double[] fitLogistic(double[] x, double[] y, double t0, double t1) {
		// 200 slopes from 10 to 100 and 900 midpoints in scaled units give 180000 likelihood
		// evaluations per fit; the strict > keeps the first pair on ties.
		double[] k = logspace(1.0, 2.0, 200);
		double[] x0 = linspace(0.05, 0.95, 900);
		double mk = 0.0;
		double mx0 = 0.0;
		double mp = Double.NEGATIVE_INFINITY;
		double mq = 0.0;

		// rescale x from [t0, t1] into [0, 1]
		double[] scaled = new double[x.length];
		double delta = (t1-t0);
		for (int i=0; i<scaled.length; i++) scaled[i] = (x[i] - t0) / delta;

		for (int i=0; i<k.length; i++) {
			for (int j=0; j<x0.length; j++) {
				double p = productLogistic(k[i], x0[j], scaled, y);
				if (p > mp) {
					mp = p;
					mk = k[i];
					mx0 = x0[j];
				}
			}
		}

		return new double[]{ mx0, mk };
	}
	
	public static double predictLogistic(double[] xValues, double[] yValues, double x0, double x1, double p) {
		return inverseLogistic(fitLogistic(xValues, yValues, x0, x1), x0, x1, p);
	}

	public static double inverseLogistic(double[] x, double t0, double t1, double p) {
		// Solves p = 1/(1+exp(-k(s-x0))) for s = x0 - ln(1/p - 1)/k and undoes the rescaling; with
		// p = 0.5, x0 = 0.5 and [250, 750] this is 0.5*500 + 250 = 500.
		return (x[0] - (Math.log((1/p)-1)/x[1])) * (t1-t0) + t0;
	}

	public static double[] inverseLogisticPercentiles(double[] x, double t0, double t1, int... percentiles) {
		double[] marks = new double[percentiles.length];
		for (int i=0; i<marks.length; i++) {
			marks[i] = inverseLogistic(x, t0, t1, ((double) percentiles[i]) / 100);
		}
		return marks;
	}

	public static double[] printInverseLogistic(double[] x, double t0, double t1, int stepSize) {
		// With stepSize 10 this holds 9 marks, for 10% through 90%.
		double[] marks = new double[(100 / stepSize) - 1];
		int m = 0;
		for (int i=stepSize; i<=100-stepSize && m<marks.length; i+=stepSize) {
			System.out.println(i);
			marks[m++] = inverseLogistic(x, t0, t1, ((double)i) / 100);
		}
		return marks;
	}

	public static void printFitPercentiles(double[] x, double[] y, double t0, double t1, int stepSize) {
		for (int i=stepSize; i<=100-stepSize; i+=stepSize) {
			// Each percentile runs a complete new grid fit.
			double mark = predictLogistic(x, y, t0, t1, ((double) i) / 100);
			System.out.println(i + "=" + mark);
		}
	}
	
	public static double[] complementIf(boolean complement, double[] pTaken) {
		if (complement) {
			return complement(pTaken);
		} else {
			return ArrayUtils.copy(pTaken);
		}
	}
	
	public static double[] complement(double[] pTaken) {
		double[] pNotTaken = new double[pTaken.length];
		for (int i=0; i<pTaken.length; i++) {
			pNotTaken[i] = 1 - pTaken[i];
		}
		return pNotTaken;
	}
	
	public static double entropy(double[] p) {
		double sum = 0;
		// Natural log; a zero entry contributes 0 * -Infinity, which is NaN.
		for (double d : p) sum += (d * Math.log(d));
		return -sum;
	}

	public static void runDemo(String... args) {
		double[] x = xValues;
		double[] y = yValues;

		if (x.length != y.length) System.out.println("x.length=" + x.length + ", y.length=" + y.length);

		double pred = predictLogistic(x, y, 250.0, 750.0, 0.5);
		System.out.println(pred);

	}


}
