package unnamed;

import java.util.function.BooleanSupplier;

/**
 * A named thread that repeats a step until the step gives false or the task is stopped.
 */
public class BackgroundTask2 {

	private final Thread thread;
	private volatile boolean running = true;

	private BackgroundTask2(String name, BooleanSupplier step) {
		thread = BackgroundTasks.daemon(() -> {
			try {
				// The step does the work. running is checked before each step, so a stop takes
				// effect after the current step.
				while (running && step.getAsBoolean())
					;
			} finally {
				// Runs both when the step gives false and when it throws, so isRunning turns false
				// either way.
				running = false;
			}
		});
		// The name is set before start() runs the thread.
		thread.setName(name);
	}

	public static BackgroundTask2 start(String name, BooleanSupplier step) {
		BackgroundTask2 task = new BackgroundTask2(name, step);
		task.thread.start();
		return task;
	}

	/** Stops the task, when there is one. */
	public static void stop(BackgroundTask2 task) {
		if (task != null)
			task.stop();
	}

	public boolean isRunning() {
		return running;
	}

	/** Ends the repeats after the step that runs, and interrupts a step that waits. */
	public void stop() {
		running = false;
		// The interrupt wakes a step blocked in sleep or wait. A busy step has to check for
		// interruption itself.
		thread.interrupt();
	}
}
