package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import garrovel.common.Log;

/**
 * A fixed number of threads that run the tasks given to them, counting those not yet done. The
 * threads keep the program alive until the tasks are done, and end after a second idle.
 */
public class TaskPool {

	protected final int threads;
	private final ExecutorService executor;
	private final AtomicInteger pending = new AtomicInteger();
	private int limit;

	public TaskPool() {
		this(Runtime.getRuntime().availableProcessors());
	}

	public TaskPool(int threads) {
		this.threads = limit = threads;
		// Core and maximum are both threads and the queue is unbounded, so the thread count never
		// exceeds threads and tasks queue instead.
		ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
		// Idle threads end after a second; otherwise they would keep the program alive.
		pool.allowCoreThreadTimeOut(true);
		executor = pool;
	}

	/** Queues the task; a failure in it is logged. */
	public Future<?> submit(Runnable task) {
		// Counted before queuing, so join never sees zero while this task is waiting.
		pending.incrementAndGet();
		return executor.submit(() -> {
			try {
				task.run();
			} catch (RuntimeException e) {
				Log.warn(this, ".submit - task failed: " + e);
			} finally {
				// Lowering and notifying under the monitor the waiters hold means no wake-up is
				// missed.
				synchronized (pending) {
					pending.decrementAndGet();
					pending.notifyAll();
				}
			}
		});
	}

	public void execute(Runnable task) {
		submit(task);
	}

	/** The pool, judged busy by {@link #isBusy()} once that many tasks are not yet done. */
	public TaskPool slot(int max) {
		// limit affects only isBusy; awaitSlot compares against threads.
		limit = max;
		return this;
	}

	public boolean isBusy() {
		return pending.get() >= limit;
	}

	/** Waits at most that long for a thread to be free, and tells whether one is. */
	public boolean awaitSlot(int millis) {
		synchronized (pending) {
			// It waits once, not in a loop, so it can return early; millis 0 waits without a time
			// limit.
			if (pending.get() >= threads)
				try {
					pending.wait(millis);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			return pending.get() < threads;
		}
	}

	/** Waits until every task given is done. */
	public void join() {
		synchronized (pending) {
			while (pending.get() > 0)
				try {
					pending.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					// An interrupted join returns while tasks may still be pending.
					return;
				}
		}
	}

	/** Runs the tasks queued, and takes no more. */
	public void shutdown() {
		// Tasks already queued still run.
		executor.shutdown();
	}
}
