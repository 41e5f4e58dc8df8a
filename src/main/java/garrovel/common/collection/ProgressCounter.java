package garrovel.common.collection;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A count that threads may raise at once; counters order by count.
 */
public class ProgressCounter implements Comparable<ProgressCounter> {
	/**
	 * Atomic, so concurrent increments and adds are never lost.
	 */
	private final AtomicInteger count;

	public ProgressCounter(int count) {
		this.count = new AtomicInteger(count);
	}
	public int get() { return count.get(); }
	public int count() { return count.get(); }
	public int getCount() { return count.get(); }
	/** Adds one and returns the new count. */
	public int increment() { return count.incrementAndGet(); }
	public int add(int amount) { return count.addAndGet(amount); }
	/**
	 * Reads each count once, so a concurrent change can make two compares disagree.
	 */
	public int compareCount(ProgressCounter other) { return Integer.compare(get(), other.get()); }
	@Override
	public int compareTo(ProgressCounter other) { return compareCount(other); }
	public String describe() { return String.valueOf(get()); }
}
