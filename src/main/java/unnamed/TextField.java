package unnamed;

import javax.swing.JTextField;

/**
 * A one-line text field of the given width in columns.
 */
public class TextField extends JTextField {

	public TextField(int columns) {
		// The columns set the preferred width only; longer text still fits and scrolls.
		super(columns);
	}
}
