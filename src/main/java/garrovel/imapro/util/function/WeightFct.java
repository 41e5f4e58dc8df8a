/*
 * Weight function for frequency values: eval scales the value f by weightOf at the first two
 * indices. The default weight is 1 everywhere, and subclasses override weightOf.
 */
package garrovel.imapro.util.function;

import garrovel.common.math.Evaluable;

public class WeightFct implements Evaluable {

	public final int low;
	public final int high;
	/**
	 * Unlike low and high, this flag stays mutable after construction.
	 */
	public boolean keepOrigin;

	public WeightFct() {
		this(0, 0, true);
	}

	public WeightFct(int low, int high, boolean keepOrigin) {
		this.low = low;
		this.high = high;
		this.keepOrigin = keepOrigin;
	}

	@Override
	public double eval(double f, int... x) {
		// Needs at least two indices; fewer throw ArrayIndexOutOfBoundsException.
		return f * weightOf(x[0], x[1]);
	}

	public double weightOf(int fX, int fY) {
		return 1d;
	}

}
