package unnamed;

/**
 * Holds the distance thresholds of the two marker pairs.
 */
public class ThresholdTracker extends Tracker {
	/**
	 * Both start at 0.32 until update measures them.
	 */
	double[] thresholds = new double[] {.32, .32};
	double margin = .05;
	
	public ThresholdTracker()
	{
		init();
	}
	
	/** Measures the distances again on the next frames that hold all four markers. */
	public void calibrate()
	{
		init();
	}

	public void update(MarkerList markers)
	{
		// After sorting by x, pairs are (0,1) and (2,3); needs at least four markers.
		markers.sortByX();
		thresholds[0] = markers.get(0).distanceTo3D(markers.get(1));
		thresholds[1] = markers.get(2).distanceTo3D(markers.get(3));
	}
	
}
