package unnamed;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JProgressBar;

/**
 * The bar at a window's foot: a status text, a detail text, the zoom and a progress bar that shows
 * only while a task runs.
 */
public class StatusBar extends Panel {

	/**
	 * A single space keeps the label's height when there is no status; clear puts it back.
	 */
	private final TextLabel status = new TextLabel(" ");
	private final TextLabel detail = new TextLabel();
	private final TextLabel zoom = new TextLabel();
	/**
	 * Thousandths, so a share of 0.25 is 250.
	 */
	private final JProgressBar progress = new JProgressBar(0, 1000);

	public StatusBar() {
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		add(status);
		add(BoxUtils.createHorizontalStrut(10));
		add(detail);
		add(BoxUtils.createHorizontalGlue());
		add(zoom);
		add(BoxUtils.createHorizontalStrut(10));
		// A maximum equal to the preferred size stops the box layout from stretching the bar.
		progress.setMaximumSize(progress.getPreferredSize());
		progress.setVisible(false);
		add(progress);
	}

	public void setStatus(String text) {
		status.setText(text);
	}

	public void setStatusText(String text) {
		setStatus(text);
	}

	public void setText(String text) {
		setStatus(text);
	}

	public void setDetailText(String text) {
		detail.setText(text);
	}

	/** The zoom as a factor, shown in percent. */
	public void setZoom(float factor) {
		// A factor of 1.25 shows as "125 %".
		zoom.setText(Math.round(factor * 100) + " %");
	}

	/** Shows the progress bar filled to the share, from 0 to 1. */
	public void setProgress(float share) {
		// The bar's model clamps values outside 0 to 1000.
		progress.setValue(Math.round(share * 1000));
		progress.setVisible(true);
	}

	public void hideProgress() {
		progress.setVisible(false);
	}

	public void clear() {
		status.setText(" ");
		detail.setText("");
		hideProgress();
	}
}
