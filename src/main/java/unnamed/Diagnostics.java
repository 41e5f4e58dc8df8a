package unnamed;

import garrovel.common.Log;

/**
 * The steps of a job as they are announced, each logged with the time since the start and the
 * memory in use then.
 */
public class Diagnostics<T> {

	private static final long MB = 1024 * 1024;

	/**
	 * Set when the object is made; each step's time is measured from here.
	 */
	public final long startTime = System.currentTimeMillis();
	private final Object owner;

	public Diagnostics(Object owner) {
		this.owner = owner;
	}

	/** Memory in use, in megabytes. */
	public static long usedMemory() {
		Runtime r = Runtime.getRuntime();
		// Total less free memory, rounded down to whole megabytes: 1.9 MB reads as 1.
		return (r.totalMemory() - r.freeMemory()) / MB;
	}

	/** The Java version, processors and memory of this run. */
	public static String report() {
		Runtime r = Runtime.getRuntime();
		return "Java " + System.getProperty("java.version") + ", " + r.availableProcessors() + " processors, memory " + usedMemory() + "/" + r.maxMemory() / MB + " MB";
	}

	public MemorySample post(String message) {
		MemorySample sample = new MemorySample(this, message, owner);
		Log.debug(owner, " - " + sample);
		return sample;
	}

	public MemorySample announce(String message) {
		return post(message);
	}

	public MemorySample finished() {
		return post("finished");
	}

	public MemorySample close() {
		return finished();
	}
}
