/*
 * Band-pass weight over the squared distance d² = fX²+fY². The first factor falls as d² grows past
 * 2·low², and the second rises from 0 toward 1 as d² grows past 2·high².
 */
package garrovel.imapro.util.function;

/**
 * transfer function: 1/(1+(d/d0)^(2n)) * 1/(1+2*(d0/d)^n)
 */
public class ButterworthFct extends WeightFct {

	private int low2;
	private int high2;

	public ButterworthFct(int low, int high, boolean keepOrigin) {
		super(low, high, keepOrigin);
		this.low2 = low*low;
		this.high2 = high*high;
	}

	@Override
	public double weightOf(int fX, int fY) {
		// With low=high=10 and d²=200, both factors are 1/(1+1), giving 0.25. At the origin
		// without keepOrigin, a nonzero high gives an infinite ratio and a weight of 0.
		int x2 = fX*fX;
		int y2 = fY*fY;
		if (keepOrigin && fX == 0 && fY == 0) {
			return 1d; // one pass DC
		}
		// BP
		return 1d / (1d + (x2 + y2) / (2d * low2)) * // passed
		       (1d / (1d + 2d * high2 / (x2 + y2)));  // blocked
	}

}
