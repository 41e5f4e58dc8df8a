package unnamed;

/**
 * The rate of events, such as frames, over the last ones counted.
 */
public class RateMeter {

	/** The mean time between the events counted, in milliseconds. */
	public long intervalMs;
	private final long[] times;
	private int count;

	/** Counts over that many events at most. */
	public RateMeter(int window) {
		// window must be at least 1; with 0, tick() throws on count % 0.
		times = new long[window];
	}

	/** Counts one event, now. */
	public synchronized void tick() {
		long now = System.currentTimeMillis();
		times[count % times.length] = now;
		count++;
		int n = Math.min(count, times.length);
		// From the oldest time kept to now, over n - 1 gaps, in whole milliseconds. With a window
		// of 3, ticks at 0, 100 and 250 give 125; a fourth at 400 drops the 0 and gives 150.
		if (n > 1)
			intervalMs = (now - times[(count - n) % times.length]) / (n - 1);
	}

	/** Events per second, 0 before two events. */
	public synchronized int fps() {
		// 1000 / interval, rounded: 16 ms gives 63.
		return intervalMs <= 0 ? 0 : (int) Math.round(1000.0 / intervalMs);
	}
}
