package unnamed;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Shows an error message over the component and waits for it to be acknowledged.
 */
public class ErrorDialog {

	public ErrorDialog(Component parent, String message) {
		// The dialog is modal, so the constructor returns only once the message has been closed.
		JOptionPane.showMessageDialog(parent, message, "Error", JOptionPane.ERROR_MESSAGE);
	}
}
