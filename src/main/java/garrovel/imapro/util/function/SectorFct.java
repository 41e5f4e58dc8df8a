package garrovel.imapro.util.function;

public class SectorFct extends WeightFct {

	public SectorFct(int sector, int smaller, boolean keepOrigin) {
		super(sector, smaller, keepOrigin);
	}

	@Override
	public double weightOf(int fX, int fY) {
		// low is taken as an angle in 128ths of PI, e.g. 64 gives PI/2.
		double deg = (double)low / 128d * Math.PI;
		if (keepOrigin && fX == 0 && fY == 0) {
			return 1d; // one pass DC
		}
		// blocks frequencies whose angle (or the opposite one) lies near the sector angle
		if ((Math.atan2(   fY,   fX) + Math.PI + (Math.PI/512)*(double)high) >= deg && 
			(Math.atan2(   fY,   fX) + Math.PI - (Math.PI/512)*(double)high) <= deg) {
			return 0d;
		}
		if ((Math.atan2( -fY, -fX) + Math.PI + (Math.PI/512)*(double)high) >= deg &&
		    (Math.atan2( -fY, -fX) + Math.PI - (Math.PI/512)*(double)high) <= deg) {
			return 0d;
		}
		return 1d;
	}

}
