/*
 * Maps the four page format codes to page bounds in millimetres or points, and converts lengths
 * between millimetres, inches, points and twips at 25.4 mm and 72 points per inch.
 */
package unnamed;

public class PageUnits {
	
	public static final int PORTRAIT_A4  = 0;
	public static final int LANDSCAPE_A4 = 1;
	public static final int PORTRAIT_A3  = 2;
	public static final int LANDSCAPE_A3 = 3;

	// page bounds converted from millimetres to points
	public static Bounds3 createPageSizePt(int pageFormat) {
		Bounds3 pageSize;
		switch (pageFormat) {
		case(LANDSCAPE_A4):
			pageSize = new Bounds3(0.0, 0.0, mmToPoints(297f), mmToPoints(210f));
			break;
		case(PORTRAIT_A3):
			pageSize = new Bounds3(0.0, 0.0, mmToPoints(297f), mmToPoints(420f));
			break;
		case(LANDSCAPE_A3):
			pageSize = new Bounds3(0.0, 0.0, mmToPoints(420f), mmToPoints(297f));
			break;
		// PORTRAIT_A4 and every unknown code land here, so 210 mm becomes 210 / 25.4 * 72 ≈ 595.3
		// points.
		default:
			pageSize = new Bounds3(0.0, 0.0, mmToPoints(210f), mmToPoints(297f));
		}
		return pageSize;
	}
	
	
	// page bounds in millimetres
	public static Bounds3 createPageSizeMm(int pageFormat) {
		Bounds3 pageSize;
		switch (pageFormat) {
		case(LANDSCAPE_A4):
			pageSize = new Bounds3(0.0, 0.0, 297.0, 210.0);
			break;
		case(PORTRAIT_A3):
			pageSize = new Bounds3(0.0, 0.0, 297.0, 420.0);
			break;
		case(LANDSCAPE_A3):
			pageSize = new Bounds3(0.0, 0.0, 420.0, 297.0);
			break;
		// Unknown codes also fall back to A4 portrait here, so a Bounds3 is returned for any int.
		default:
			pageSize = new Bounds3(0.0, 0.0, 210.0, 297.0);
		}
		return pageSize;
	}
	
	
	public static final float MM_PER_INCH = 25.4f;


	/**
	 * Converts through inches, so 297 mm / 25.4 = 11.69 in, and 11.69 * 72 ≈ 841.9 points.
	 */
	public static final float mmToPoints(float v) {
		return inchesToPoints(mmToInches(v));
	}


	/**
	 * Reverses mmToPoints: 72 points make one inch, and one inch is 25.4 mm.
	 */
	public static final float pointsToMm(float v) {
		return inchesToMm(pointsToInches(v));
	}


	public static final float mmToInches(float v) {
		return divide(v, MM_PER_INCH);
	}
	
	
	public static final float inchesToMm(float v) {
		return multiply(v, MM_PER_INCH);
	}
	
	
	public static final float pointsToInches(float v) {
		return divide(v, 72f);
	}


	public static final float inchesToPoints(float v) {
		return multiply(v, 72f);
	}
	
	
	public static final float divide(float a, float b) {
		return a / b;
	}
	
	public static final float multiply(float a, float b) {
		return a * b;
	}
	
	/**
	 * A twip is a twentieth of a point, so 240 twips are 12 points.
	 */
	public static final float twipsToPoints(float v) {
		return v / 20f;
	}
	
	public static final float pointsToTwips(float v) {
		return v * 20f;
	}
	
	
}
