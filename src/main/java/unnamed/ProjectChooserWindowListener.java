package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the chooser's window, with no project chosen, releases the dialog.
 */
class ProjectChooserWindowListener extends WindowAdapter {

	final ProjectChooserDialog dialog;

	ProjectChooserWindowListener(ProjectChooserDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// Every close from the window frame goes through the dialog's own close.
		dialog.close();
	}
}
