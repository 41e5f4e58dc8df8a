package unnamed;

/**
 * Tasks run one after the other, in the order given, on one thread.
 */
public class TaskQueue extends TaskPool {

	private TaskQueue() {
		// One thread, so no two tasks of this queue run at the same time.
		super(1);
	}

	public static TaskQueue create() {
		return new TaskQueue();
	}
}
