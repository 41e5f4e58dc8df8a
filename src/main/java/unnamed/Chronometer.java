package unnamed;

import garrovel.common.Log;

/**
 * A stopwatch that logs the time of each step and, when stopped, the whole time.
 */
public class Chronometer extends Stopwatch2 {

	private long lap;

	@Override
	public void start() {
		super.start();
		// The first lap is timed from the start.
		lap = startTime;
	}

	/** Logs the milliseconds since the last lap, or since the start. */
	public long lap(String label) {
		// Before start, lap is 0, so the reading is the whole clock value.
		long now = System.currentTimeMillis(), ms = now - lap;
		lap = now;
		Log.debug(this, ".lap - " + label + ": " + ms + " ms");
		return ms;
	}

	@Override
	public void stop() {
		super.stop();
		Log.debug(this, ".stop - total: " + (endTime - startTime) + " ms");
	}
}
