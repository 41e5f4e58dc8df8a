/*
 * Callback pair: doTask does the work, and taskDone receives one of the three state strings below.
 */
package garrovel.common.fx.task;

public interface SimpleTask {

	public static final String SUCCEEDED = "succeeded";
	public static final String CANCELLED = "cancelled";
	public static final String FAILED = "failed";

	void doTask();
	void taskDone(String state);

}
