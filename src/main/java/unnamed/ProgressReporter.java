/*
 * Tracks a main and a sub progress count for long-running jobs, logging each step through
 * Log.debug and forwarding it to a ProgressWindow when one is present. The window is opened in the
 * constructor only if requested; if opening throws, window stays null and every window call
 * becomes a no-op. Callers drive it through setTotal, advance or setFraction, and can poll
 * isPaused or waitWhilePaused between steps.
 */
package unnamed;

import java.util.List;

import garrovel.app.App;
import garrovel.common.Log;
import garrovel.common.Utils;
import garrovel.common.collection.FluentString;
import garrovel.common.graphics.ArgbBitmap;

public class ProgressReporter {

	public boolean visible = true;
	public ProgressWindow window;
	public int count = 0, total = 100, subTotal = 0, subCount = 0;

	static {
		// App.Need() runs once when the class loads, before any constructor can open a window.
		App.Need();
	}

	public ProgressReporter() {
		this(true);
	}

	public ProgressReporter(final int total) {
		// total is assigned after this(true), whose reset() sets it to 100, so the caller's value
		// survives.
		this(true);
		this.total = total;
	}

	public ProgressReporter(final boolean show, final int total) {
		this(show);
		this.total = total;
	}

	public ProgressReporter(final boolean show) {
		Log.info(this, " - started: show=" + show);
		visible = show;
		try {
			if (show)
				window = ProgressWindow.open();
		} catch (final Exception exc) {
			exc.printStackTrace();
		}
		reset();
	}

	public void reset() {
		resetAll(100);
	}

	public void resetAll(final int total) {
		this.count = 0;
		// always resets to the default total of 100
		this.total = 100;
		this.subTotal = 0;
		this.subCount = 0;
		setProgress(0, "Ready");
	}

	public ProgressReporter show() {
		if (window != null) window.clearImage();
		return this;
	}

	/**
	 * Unlike setTotal, this leaves count as it is.
	 */
	public ProgressReporter setTotalFrom(final List a) {
		total = a.size();
		return this;
	}

	public ProgressReporter setTotal(final int count) {
		this.count = 0;
		this.total = count;
		return this;
	}

	public ProgressReporter setSubTotal(final int count) {
		this.subCount = 0;
		this.subTotal = count;
		return this;
	}

	public boolean isPaused() {
		// With no window this reports not paused, so waitWhilePaused returns at once in that
		// case.
		return window == null ? false : window.isPaused();
	}

	public ProgressReporter sleep(final int ms) {
		Utils.sleepMillis(ms);
		return this;
	}

	public ProgressReporter waitWhilePaused() {
		while (isPaused()) {
			Utils.sleepMillis(100L);
		}
		return this;
	}

	public boolean refreshVisible() {
		// visible is recomputed from window alone, overriding the flag set in the constructor.
		visible = (window != null);
		return visible;
	}

	public ProgressReporter runIfVisible(final Runnable r) {
		if (refreshVisible()) {
			r.run();
		}
		return this;
	}

	public ProgressReporter setImage(final ArgbBitmap b) {
		return window == null ? this : runIfVisible(() -> window.setImage(b));
	}

	public ProgressReporter advance(final String message) {
		// count rises before the fraction is taken: with total 4, the third call shows 0.75 and
		// "msg - 3/4".
		return setProgress(++count / (double) total, (FluentString.isNullOrEmpty(message) ? "" : message + " - ") + count + "/" + total);
	}

	public ProgressReporter setProgress(final double frac, final String message) {
		Log.debug(this, ".progress - " + message + ": " + Math.round(frac * 100) + "%");
		return window == null ? this : runIfVisible(() -> window.setProgress(frac, message));
	}

	public ProgressReporter setFraction(final int count, final int total) {
		// count is taken as zero-based: (0, 10) shows 0.0 with the label "1/10".
		return setProgress(count / (double) total, (count + 1) + "/" + total);
	}

	public ProgressReporter setSubProgress(final double frac, final String message) {
		return window == null ? this : runIfVisible(() -> window.setSubProgress(frac, message));
	}

	public ProgressReporter advanceSub(final String message) {
		// Pre-increments subCount like advance does; setSubTotal must come first to give subTotal
		// a size.
		return setSubProgress(++subCount / (double) subTotal, message + " - " + subCount + "/" + subTotal);
	}

	public ProgressReporter done() {
		return window == null ? this : runIfVisible(() -> window.done());
	}

	public ProgressReporter log(final String message) {
		return window == null ? this : runIfVisible(() -> window.log(message));
	}

	public ProgressReporter close() {
		if (window != null) window.close();
		Log.info(this, " - closed");
		return this;
	}

	public static void main(final String... args) {
		// Demo of a 100-step run with 10 sub steps each, which can be paused through the window's
		// buttons.
		final ProgressReporter r = new ProgressReporter(true);
		for (int i = 0; i < 100; i++) {
			r.setProgress(i / 100f, i + "/100");
			r.log("process " + i);
			for (int j = 0; j < 10; j++) {
				r.setSubProgress(j / 10f, "sub progress");
				Utils.sleepMillis(100);
				while (r.isPaused()) {
					Utils.sleepMillis(100);
				}
			}
			Utils.sleepMillis(500);
		}
		Utils.printLine("Done");
	}
}
