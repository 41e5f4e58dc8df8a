package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import garrovel.common.Log;

/**
 * Work off the calling thread: tasks on a shared pool, whose threads keep the program alive until
 * the queued work is done and end after a second idle; daemon threads of their own; and a task
 * repeated at a fixed delay between start and stop.
 */
public class BackgroundTasks {

	/**
	 * No core threads and a queue that holds nothing: a submitted task goes to an idle thread or a
	 * new one and never waits, so the number of threads grows with the tasks running at once.
	 */
	private static final ExecutorService pool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 1, TimeUnit.SECONDS, new SynchronousQueue<>());

	private final long intervalMillis;
	private final Runnable task;
	private ScheduledExecutorService timer;

	public BackgroundTasks(long intervalMillis, Runnable task) {
		this.intervalMillis = intervalMillis;
		this.task = task;
	}

	static Thread daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		return t;
	}

	/** Runs the task every interval, the first time one interval from now; a failed run is logged and the next one still comes. */
	public synchronized BackgroundTasks start() {
		// A second start while the timer runs does nothing; after stop() a new timer is made.
		if (timer == null) {
			timer = Executors.newSingleThreadScheduledExecutor(BackgroundTasks::daemon);
			timer.scheduleWithFixedDelay(() -> {
				// The catch keeps the schedule going: an exception thrown out of a fixed-delay
				// task would cancel all its later runs.
				try {
					task.run();
				} catch (RuntimeException e) {
					Log.warn(this, ".run - " + e);
				}
			}, intervalMillis, intervalMillis, TimeUnit.MILLISECONDS);
		}
		return this;
	}

	/** Stops the runs to come; one that is running ends on its own. */
	public synchronized BackgroundTasks stop() {
		if (timer != null)
			timer.shutdown();
		// Cleared so that start() makes a fresh timer, since a shut-down executor takes no new
		// tasks.
		timer = null;
		return this;
	}

	public static Future<?> submit(Runnable task) {
		return pool.submit(task);
	}

	public static Future<?> run(Runnable task) {
		return submit(task);
	}

	public static Future<?> launch(Runnable task) {
		return submit(task);
	}

	/** Runs the task on a daemon thread of its own. */
	public static Thread start(Runnable task) {
		Thread t = daemon(task);
		t.start();
		return t;
	}

	/** Runs the step over and over on a named daemon thread, until it gives false or the thread is interrupted. */
	public static Thread startLoop(String name, BooleanSupplier step) {
		Thread t = start(() -> {
			// The interrupt is checked only between steps, so a step that is running finishes
			// first.
			while (!Thread.currentThread().isInterrupted() && step.getAsBoolean())
				;
		});
		t.setName(name);
		return t;
	}

	/** Interrupts the threads and waits a second at most for each to end. */
	public static void stopThreads(Thread[] threads) {
		for (Thread t : threads)
			if (t != null)
				t.interrupt();
		for (Thread t : threads)
			try {
				// The calling thread is skipped; joining itself would wait out the whole second.
				if (t != null && t != Thread.currentThread())
					t.join(1000);
			} catch (InterruptedException e) {
				// Keeps the interrupt for the caller and stops waiting for the remaining threads.
				Thread.currentThread().interrupt();
				return;
			}
	}
}
