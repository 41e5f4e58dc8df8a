package garrovel.common.fx.task;

import java.util.concurrent.Executor;

import javafx.concurrent.Service;
import javafx.concurrent.Task;

import garrovel.common.Log;
import garrovel.common.fx.base.Fx;

/**
 * Runs taskWork off the FX thread, then hands its result to taskDone on the FX thread. A failed
 * or cancelled task is logged and taskDone gets null, so the caller always hears the end.
 */
public class FxWorker<I, O> extends Service<O> implements Taskable<I, O>
{
	private final Taskable<I, O> taskable;
	private I input;

	/**
	 * The third argument is the input handed to taskWork, or, when it is an Executor, the
	 * executor that runs the task (taskWork then gets null).
	 */
	@SuppressWarnings("unchecked")
	public FxWorker(boolean autoStart, Taskable<I, O> taskable, Object input)
	{
		this.taskable = taskable;
		// An Executor is never taken as the input, so taskWork then gets null.
		if (input instanceof Executor)
			setExecutor((Executor) input);
		else
			this.input = (I) input;
		// All three handlers are set before the autostart below, so the ending is never missed.
		setOnSucceeded(e -> taskable().taskDone(getValue()));
		setOnFailed(e -> {
			// Logs first, then still reports the end with a null result.
			Log.warn(taskable(), ".taskWork - failed: " + getException());
			taskable().taskDone(null);
		});
		setOnCancelled(e -> taskable().taskDone(null));
		// Starts last, once the handlers are in place.
		if (autoStart) start();
	}

	/**
	 * With no taskable given the worker's own taskWork and taskDone run, for subclasses.
	 */
	public Taskable<I, O> taskable()
	{
		return taskable == null ? this : taskable;
	}

	/**
	 * May be called from any thread: a Service starts on the FX thread only.
	 */
	@Override
	public void start()
	{
		Fx.Run(super::start);
	}

	@Override
	protected Task<O> createTask()
	{
		return new Task<O>() {
			@Override
			protected O call()
			{
				// Runs on the executor's thread, not the FX thread; an exception thrown here ends
				// in the failed handler.
				return taskable().taskWork(input);
			}
		};
	}

	@Override
	public O taskWork(I input)
	{
		return null;
	}

	@Override
	public void taskDone(O output)
	{
	}
}
