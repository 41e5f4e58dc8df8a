/*
 * The weight is 1 only when both |fX| and |fY| lie in [high, low], and 0 otherwise; outer is
 * stored as low and inner as high.
 */
package garrovel.imapro.util.function;

public class SquareFct extends WeightFct {

	public SquareFct(int outer, int inner, boolean keepOrigin) {
		super(outer, inner, keepOrigin);
	}

	@Override
	public double weightOf(int fX, int fY) {
		if (keepOrigin && fX == 0 && fY == 0) {
			return 1d; // one pass DC
		}
		// With inner 2 and outer 5, (3,4) passes, while (0,4) fails because |fX| is below 2.
		if ((Math.abs(fX) >= high && Math.abs(fY) >= high) &&
		    (Math.abs(fY) <= low  && Math.abs(fX) <= low)) { 
			return 1d;
		} else {
			return 0d;
		}
	}

}
