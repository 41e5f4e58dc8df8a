package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the dialog's window cancels it, as its Cancel button does.
 */
class NewProjectWindowListener extends WindowAdapter {

	final NewProjectDialog dialog;

	NewProjectWindowListener(NewProjectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// The dialog is marked before it is hidden, so whatever resumes when it hides already sees
		// it cancelled.
		dialog.markCancelled();
		dialog.setVisible(false);
	}
}
