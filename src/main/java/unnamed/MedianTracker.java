/*
 * Keeps five status samples, one taken every 50th update, and records the time when status first
 * rises through median plus tolerance. The arrays are created in reset, so reset must run before
 * onUpdate.
 */
package unnamed;

import java.util.Arrays;

import garrovel.common.collection.ArrayUtils;

public class MedianTracker extends Tracker {

	public int tolerance;
	public int[] samples, sortedSamples;

	public int median;

	public long triggerTime;

	public MedianTracker(int tolerance) {
		this.tolerance = tolerance;
	}

	@Override
	public void reset() {
		super.reset();
		samples = new int[5];
		sortedSamples = new int[5];
		triggerTime = -1;
	}

	@Override
	public void onUpdate() {
		// Uses the samples from before this update. Until all five slots are filled, the zeros
		// pull the median down.
		median = sortedSamples[sortedSamples.length / 2];
		// Fires only on an upward crossing and only once, because triggerTime stays set until
		// reset.
		if (triggerTime <= 0 && lastValue < median + tolerance && status >= median + tolerance) {
			// we have a new peak!
			triggerTime = buffer.time;
		}

		if (buffer.count % 50 == 0) {
			// Picks a round-robin slot: count 350 gives (350/50)%5 = 2.
			int i = (int) ((buffer.count / 50) % samples.length);
			samples[i] = status;
			ArrayUtils.copyInto(samples, sortedSamples);
			Arrays.sort(sortedSamples);
		}
	}

}
