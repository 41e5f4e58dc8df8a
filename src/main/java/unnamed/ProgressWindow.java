/*
 * JavaFX progress window with a main and a sub progress bar, a log pane that can be swapped for an
 * image view, pause and play buttons and an elapsed-time label. open launches the app on a
 * separate thread and hands back the instance that init registers. Worker threads then push
 * updates through Platform.runLater, so controls change only on the FX thread. Pausing only flips
 * a flag that callers poll.
 */
package unnamed;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;

import garrovel.common.Utils;
import garrovel.common.fx.base.FxApp;
import garrovel.common.fx.controls.FxImageView;
import garrovel.common.fx.editor.FxLogPane;
import garrovel.common.graphics.ArgbBitmap;

public class ProgressWindow extends FxApp {

	/**
	 * Hand-off slot between init and open; open clears it after taking the window.
	 */
	private static ProgressWindow instance = null;
	@FXML private Pane pane;
	@FXML private Label timeLabel;
	@FXML private Button pauseBt, playBt;
	@FXML private ProgressBar progressBar, subProgressBar;
	@FXML private Label progressLabel, subProgressLabel, counterLabel;
	@FXML private BorderPane logPane;
	private FxLogPane logView;
	private FxImageView imageView;
	private long counter;
	private long startTime;
	private boolean paused = false;
	private Scheduler timer;

	public ProgressWindow() {
		title("Glimpse - app.example");
	}

	/**
	 * Replaces the log view with an empty image view; logView becomes null, so later log calls are
	 * dropped.
	 */
	public ProgressWindow clearImage() {
		imageView = new FxImageView();
		imageView.setFitHeight(0.0);
		imageView.setFitWidth(0.0);
		logPane.setCenter(imageView);
		logView = null;
		return this;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setPaused(final boolean paused) {
		this.paused = paused;
		// Only the button for the opposite state stays enabled.
		playBt.setDisable(!paused);
		pauseBt.setDisable(paused);
	}

	@Override
	public void init() {
		pane = load();
		logView = new FxLogPane();
		logPane.setCenter(logView == null ? imageView : logView);
		log("Glimpse v1.2 - Welcome");
		instance = this;
		startTime = Utils.currentTimeMillis();
		// A negative value puts the JavaFX bars into indeterminate mode until the first update.
		progressBar.setProgress(-1);
		subProgressBar.setProgress(-1);
		playBt.setOnAction((e) -> setPaused(false));
		pauseBt.setOnAction((e) -> setPaused(true));
		setPaused(false);
		// Refreshes the elapsed-time label every 100 ms until done stops the timer.
		timer = new Scheduler().repeat(true).delay(100).handle(this::updateTime).goFX();
	}

	public void updateTime() {
		timeLabel.setText("Time elapsed: " + Utils.formatDuration(startTime, Utils.currentTimeMillis()));
	}

	@Override
	public Parent fxInit() {
		minSize(800, 400);
		logPane.requestFocus();
		resizable(true, 800, -1);
		return pane;
	}

	public void log(final String m) {
		if (logView != null)
			Platform.runLater(() -> logView.log(m + '\n'));
	}

	public void setImage(final ArgbBitmap b) {
		if (imageView != null) {
			imageView.setImage(b);
		}
	}

	public void setProgress(final double progress, final String message) {
		Platform.runLater(() -> {
			progressBar.setProgress(progress);
			progressLabel.setText(message);
		});
	}

	public void setSubProgress(final double progress, final String message) {
		Platform.runLater(() -> {
			subProgressBar.setProgress(progress);
			subProgressLabel.setText(message);
			// counter counts sub-progress updates and is incremented on the FX thread.
			counterLabel.setText("#" + ++counter);
		});
	}

	public void done() {
		Platform.runLater(() -> {
			if (logView != null) {
				logView.log("Done - " + AppContext.timestamp() + '\n');
			}
			progressBar.setProgress(1);
			subProgressBar.setProgress(1);
			playBt.setDisable(true);
			pauseBt.setDisable(true);
			timer.stop();
		});
	}

	public synchronized static ProgressWindow open() {
		// Waits for any earlier open to take its instance, so two launches never share the slot.
		Utils.sleepWhile(100, () -> instance != null);
		Utils.startThread(() -> main());
		Utils.sleepWhile(100, () -> instance == null);
		final ProgressWindow i = instance;
		instance = null;
		return i;
	}

	public static void main(final String... args) {
		launch(ProgressWindow.class, args);
	}
}
