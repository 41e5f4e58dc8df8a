/*
 * Records the JVM's total and free heap and the clock time at construction, with a label for
 * display; elapsed time is measured from the owning Diagnostics object's startTime.
 */
package unnamed;

public class MemorySample
{
	public long timeMillis;
	public long totalBytes;
	public long freeBytes;
	public String label;
	public Object tag;
	final Diagnostics owner;


	/**
	 * Constructs a new {@code MemorySample} object.
	 */
	public MemorySample(Diagnostics memoryForever, String label, Object tag)
	{
		this.owner = memoryForever;
		this.label = label;
		this.tag = tag;

		timeMillis = System.currentTimeMillis();
		Runtime runtime = Runtime.getRuntime();
		totalBytes = runtime.totalMemory();
		freeBytes = runtime.freeMemory();
	}

	public long getUsedBytes()
	{
		return totalBytes - freeBytes;
	}

	public int getElapsedSeconds()
	{
		// The cast applies to the millisecond difference before the division, so 2500 ms gives 2
		// s.
		return (int) (timeMillis - owner.startTime) / 1000;
	}

	public String toString()
	{
		int M = 1024 * 1024;

		return label
			+ ", t=" + getElapsedSeconds() + "s"
			+ ", m=" + (totalBytes - freeBytes) / M + "MB"
			+ '/' + totalBytes / M + "MB";
	}
}
