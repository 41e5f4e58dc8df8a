package garrovel.common.fx.task;

/**
 * Splits the background work, 'taskWork(I)', from the handling of its
 * result, 'taskDone(O)'.
 */
public interface Taskable<I,O> {

	/**
	 * Runs in the background; its return value is passed to taskDone.
	 */
	public O taskWork(I input);
	public void taskDone(O output);

}
