package unnamed;

import javax.swing.BorderFactory;
import javax.swing.JProgressBar;

/** progress panel that will report the progress in the parent task */
public abstract class ProgressPanel2 extends Panel {
    /**
     * A scale of 10000 gives the double setters a resolution of 0.01%.
     */
    private static final int MAX_PROGRESS = 10000;

    private JProgressBar progressBar;

    public ProgressPanel2() {
        // add progress bar
        progressBar = new JProgressBar();
        progressBar.setMaximum(MAX_PROGRESS);
        progressBar.setStringPainted(true);
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // Subclass fields are not yet initialized when runTask starts.
        addCenter(progressBar);

        // run the task in a background thread
        new ProgressRunner(this).start();
    }

    // the task that is run in a separate thread
    public abstract void runTask();

    /**
     * update the progress status of the panel
     *
     * @param value the value that will be used to update the progress status (0-10000)
     */
    public void setProgress(int value) {
        // Called from the worker thread, so Swing updates happen off the event dispatch thread.
        progressBar.setValue(value);
    }

    /**
     * update the progress status of the panel with the message provided
     *
     * @param value the value that will be used to update the progress status (0-10000)
     * @param text  the text that will be set in progress status
     */
    public void setProgress(int value, String text) {
        setProgress(value);
        progressBar.setString(text);
    }

    /**
     * update the progress status of the panel
     *
     * @param value the value that will be used to update the progress status (0-1.0)
     */
    public void setProgress(double value) {
        // Maps a fraction to the bar's scale, e.g. 0.25 gives 2500; values outside 0..1 are
        // clamped by JProgressBar.
        progressBar.setValue((int)(value * MAX_PROGRESS));
    }

    /**
     * update the progress status of the panel with the message provided
     *
     * @param value the value that will be used to update the progress status (0-1.0)
     * @param text  the text that will be set in progress status
     */
    public void setProgress(double value, String text) {
        setProgress(value);
        progressBar.setString(text);
    }

    public void complete() {
        progressBar.setValue(MAX_PROGRESS);
    }

    public boolean isCancelable() {
        return false;
    }

    public boolean isModal() {
        return true;
    }
}
