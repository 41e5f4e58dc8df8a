/*
 * Runs a SimpleTask's doTask on a JavaFX Service worker thread, then passes the outcome to that
 * task's taskDone through Fx.Run as SUCCEEDED, CANCELLED or FAILED. With a null delegate, the
 * worker acts as its own SimpleTask, so a subclass can override the empty doTask and taskDone
 * instead.
 */
package garrovel.common.fx.task;

import javafx.concurrent.Service;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;

import garrovel.common.fx.base.Fx;

public class SimpleWorker extends Service<Void> implements SimpleTask {

	/**
	 * Delegate; may be null, in which case taskable() returns this worker.
	 */
	SimpleTask taskable;

	public SimpleWorker(SimpleTask taskable, boolean autoStart) {
		this.taskable = taskable;
		// Handlers are registered before the optional start so that a run finishing early still
		// reports its state.
		setOnCancelled(doneEvent(CANCELLED));
		setOnSucceeded(doneEvent(SUCCEEDED));
		setOnFailed(doneEvent(FAILED));
		if (autoStart) start();
	}

	private EventHandler<WorkerStateEvent> doneEvent(String state) {
		return (e) -> {
			// Each handler captures its own state string, so one delegate method can tell the
			// three outcomes apart.
			Fx.Run(()->taskable().taskDone(state));
		};
	}

	public SimpleTask taskable() {
		// The null check is repeated on every call, so a later change to the field takes effect on
		// the next run.
		return (taskable==null)?this:taskable;
	}

	@Override
	protected Task<Void> createTask() { return (task = new Task<Void>() {
			protected Void call() {
				// Exceptions are printed and rethrown, so a throwing doTask ends as
				// FAILED, not SUCCEEDED.
				try { taskable().doTask(); }
				catch(Exception e) { e.printStackTrace(); throw new RuntimeException(e); }
				return null;
			}
		});
	}

	/**
	 * Set only by createTask, to the latest Task.
	 */
	private Task<Void> task;

	@Override
	public void doTask() { }

	@Override
	public void taskDone(String state) { }

	/**
	 * Builds with autoStart true, so the Service starts at once.
	 */
	public static SimpleWorker Start(SimpleTask task) {
		return new SimpleWorker(task, true);
	}
}
