/*
 * Adapts two plain Runnables to the FxWorker input/output pair: taskWork runs the work Runnable
 * and taskDone runs the callback, each skipped when null.
 */
package garrovel.common.fx.task;

public class FxTask extends FxWorker<Void, Void> {

	private Runnable task;
	private Runnable fxCallback;

	public FxTask(boolean autoStart, Runnable task, Runnable fxCallback) {
		// The superclass is given false and nulls, and starting waits until after task and
		// fxCallback are assigned below.
		super(false, null, null);
		this.task = task;
		this.fxCallback = fxCallback;
		if(autoStart) start();
	}

	public Void taskWork(Void i) { taskWork(); return null; }
	public void taskDone(Void o) { taskDone(); }

	public void taskWork() { if(task != null) task.run(); }
	public void taskDone() { if(fxCallback != null) fxCallback.run(); }

	public static FxTask Run(Runnable task, Runnable fxCallback) {
		return new FxTask(true, task, fxCallback);
	}
}
