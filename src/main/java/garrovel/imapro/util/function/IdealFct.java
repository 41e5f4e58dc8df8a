/*
 * Hard band-pass: the weight is 1 only when 2·high² ≤ d² ≤ 2·low², and 0 otherwise.
 */
package garrovel.imapro.util.function;

public class IdealFct extends WeightFct {

	private int low2;
	private int high2;

	public IdealFct(int low, int high, boolean keepOrigin) {
		super(low, high, keepOrigin);
		this.low2 = low*low;
		this.high2 = high*high;
	}

	@Override
	public double weightOf(int fX, int fY) {
		int x2 = fX*fX;
		int y2 = fY*fY;
		if (keepOrigin && fX == 0 && fY == 0) {
			return 1d; // one pass DC
		}
		// With low 10 and high 3, the band is 18..200: (5,5) with d²=50 passes, and (10,11) with
		// d²=221 is blocked.
		if (x2 + y2 <= 2 * low2 && x2 + y2 >= 2 * high2) {
			return 1d;
		} else {
			return 0d;
		}
	}

}
