package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import garrovel.common.interfaces.Actable;
import javafx.application.Platform;

/**
 * A timer that calls an action after a delay, once or over and over; while inactive its ticks do
 * nothing.
 */
public class Scheduler {

	private long delay;
	private boolean repeat = true;
	private volatile boolean active = true;
	private Actable action;
	private Timer timer;

	public Scheduler() {
		this(1000);
	}

	public Scheduler(long delayMillis) {
		delay = delayMillis;
	}

	/** Runs the task once, that many milliseconds from now, on a timer thread. */
	public static void Schedule(long delayMillis, Runnable task) {
		Timer t = new Timer(true);
		t.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					task.run();
				} finally {
					// Cancelled in finally so the timer thread ends even when the task throws.
					t.cancel();
				}
			}
		}, delayMillis);
	}

	public Scheduler delay(long millis) {
		delay = millis;
		return this;
	}

	public Scheduler repeat(boolean repeat) {
		this.repeat = repeat;
		return this;
	}

	public Scheduler handle(Actable action) {
		this.action = action;
		return this;
	}

	public Scheduler activate() {
		active = true;
		return this;
	}

	public Scheduler deactivate() {
		active = false;
		return this;
	}

	/** Starts the timer; the action runs on the JavaFX application thread. */
	public synchronized Scheduler goFX() {
		// Stopping first means a second call replaces the running timer rather than adding another
		// one next to it.
		stop();
		timer = new Timer("Scheduler", true);
		TimerTask tick = new TimerTask() {
			@Override
			public void run() {
				// Read on the timer thread, so active is volatile. Deactivating skips ticks but
				// keeps the schedule running.
				if (active && action != null)
					Platform.runLater(action::act);
			}
		};
		// Fixed rate makes late ticks catch up in a burst. The repeating form needs a delay above
		// zero.
		if (repeat)
			timer.scheduleAtFixedRate(tick, delay, delay);
		else
			timer.schedule(tick, delay);
		return this;
	}

	public synchronized Scheduler stop() {
		if (timer != null)
			timer.cancel();
		timer = null;
		return this;
	}
}
