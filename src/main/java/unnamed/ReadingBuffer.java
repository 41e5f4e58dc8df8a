package unnamed;

import garrovel.common.Utils;

/**
 * The class is used to perform a fixed size array of times in order to derive the average frame rate.
 * Based on these statistics, the more this array is large, the more accurate the analysis will be.
 * Repeatedly tapping a given array defines a sliding window passing through the time scale.
 * We derive both the accumulated value and the value at an instant t (during consultation essentially).
 */
public class ReadingBuffer {
	/**
	 * Ring of the last n tick times. Until n ticks have happened, the slots not yet written still
	 * hold 0.
	 */
	private long[] timestamps;
	private int index; // Index courant

	// Statistique
	public long frameCount;

	public long lastTime; // Instant du dernier tic
	public int fps; // Derniere valeur

	/**
	 * The argument is the ring size, not a count. A size of 0 makes the first tick fail on the
	 * array access.
	 */
	public ReadingBuffer(int frameCount) {
		timestamps = new long[frameCount];
		index = 0;
		this.frameCount = 0;
	}

	public void reset() {
		// Create a new ref
		timestamps = new long[timestamps.length];
		index = 0;
		this.frameCount = 0;
		this.lastTime = 0;
		this.fps = 0;
	}

	/**
	 * Counting time since the last tick.
	 * 
	 * @return The number of milliseconds since the last tick, or since 0 after a reset.
	 */
	public long elapsedSinceMark() {
		return System.currentTimeMillis() - lastTime;
	}

	/**
	 * Returns the instantaneous speed calculated on the "instant t".
	 * 
	 * @return The FPS at an instant t.
	 */
	public int peekFps() {
		// The current slot holds the oldest stored time, so the duration spans the
		// whole window.
		int newIndex = index;
		newIndex = newIndex < timestamps.length ? newIndex : 0;
		long currentTime = Utils.currentTimeMillis();
		long duration = currentTime - timestamps[newIndex];

		return computeFps(duration);
	}

	/**
	 * Signals a tick: the current instant is recorded and becomes the last tick time.
	 * 
	 * @return The current fps based on the moving average.
	 */
	public int tick() {

		// The time is stored before index advances, so index then points at the oldest entry.
		long now = timestamps[index] = Utils.currentTimeMillis();
		lastTime = now;

		index++;
		if (index >= timestamps.length)
			index = 0;

		frameCount++;

		// With n slots, oldest to newest covers n-1 intervals, e.g. 10 slots over 900 ms gives
		// 9*1000/900 = 10 fps.
		return computeFps(now - timestamps[index]);
	}

	// Keeps the previous value when the duration is not positive
	private int computeFps(long duration) {
		// A zero or negative span keeps the previous fps instead of dividing by zero.
		if (duration > 0)
			fps = (int) ((((timestamps.length - 1) * 1000) / (duration)));

		return fps;
	}

	/**
	 * For any need.
	 * 
	 * @return The last computed value of FPS.
	 */
	@Override
	public String toString() {
		return fps + "";
	}

}
