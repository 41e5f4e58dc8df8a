/*
 * Gaussian band-pass weight: exp(-d²/(2·low²)) fades high frequencies, while 1-exp(-d²/(2·high²))
 * suppresses those near the origin, which gets 0 unless keepOrigin is set.
 */
package garrovel.imapro.util.function;

public class GaussianFct extends WeightFct {

	private int low2;
	private int high2;

	public GaussianFct(int low, int high, boolean keepOrigin) {
		super(low, high, keepOrigin);
		this.low2 = low*low;
		this.high2 = high*high;
	}

	@Override
	public double weightOf(int fX, int fY) {
		if (keepOrigin && fX == 0 && fY == 0) {
			return 1d; // one pass DC
		}
		// BP
		return( Math.exp(-(fX*fX+fY*fY) / (2d * low2)) *
		       (1d - Math.exp(-(fX*fX+fY*fY) / (2d * high2)))
		      );
	}

}
