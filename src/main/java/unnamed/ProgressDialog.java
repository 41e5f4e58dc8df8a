package unnamed;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

/** dialog that contains a {@link ProgressPanel2}, which will report the progress of the task */
public abstract class ProgressDialog extends BaseDialog {
    private ProgressPanel2 progressPanel;

    public ProgressDialog(Component owner, String title) {
        // Without an owner, a blank frame is used as the parent.
        super(owner == null ? new BaseFrame("") : owner, title, null);

        // add the progress panel
        setPreferredSize(new Dimension(350, 50));
        // Creating the panel already starts runTask on a background thread, before the dialog is
        // shown.
        progressPanel = new DialogProgressPanel();
        final Panel p = panel();
        p.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        p.addCenter(progressPanel);

        // some options
        setLocationRelativeTo(owner);
        setModal(true);
        setAlwaysOnTop(true);
        setResizable(false);
        setUndecorated(true);

        // origin the dialog, display it, and then let it do its thing
        pack();
        // With the dialog modal, this call blocks the constructor until hideDialog makes it
        // invisible.
        setVisible(true);
    }

    public abstract void runTask();

    public void setProgress(int value) {
        progressPanel.setProgress(value);
    }

    public void setProgress(int i, String text) {
        progressPanel.setProgress(i, text);
    }

    public void setProgress(double i) {
        progressPanel.setProgress(i);
    }

    public void setProgress(double i, String text) {
        progressPanel.setProgress(i, text);
    }

    /** once the task is completed, hide the dialog */
    public void hideDialog() {
        // Queued on the event thread, where the dialog is built: it runs once the modal dialog
        // shows, also when the task ends before that.
        SwingUtilities.invokeLater(() -> {
            // Sets the bar to 100% before hiding.
            progressPanel.complete();
            progressPanel.setVisible(false);
            setVisible(false);
        });
    }

    public boolean isCancelable() {
        return false;
    }

    public boolean isModalTask() {
        return true;
    }

    /** progress panel whose background task runs the task of the enclosing dialog */
    class DialogProgressPanel extends ProgressPanel2 {
        /**
         * Passes the background-thread task back to the enclosing dialog.
         */
        @Override public void runTask() {
            // The task may set the progress before the constructor has stored the panel.
            progressPanel = this;
            ProgressDialog.this.runTask();
        }
    }
}
