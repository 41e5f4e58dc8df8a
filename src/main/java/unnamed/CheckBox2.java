package unnamed;

import javax.swing.JCheckBox;

/**
 * A check box, ticked or not from the start.
 */
public class CheckBox2 extends JCheckBox {

	public CheckBox2(boolean selected) {
		// Empty text, so only the box shows.
		super("", selected);
	}

	public CheckBox2(String text, boolean selected) {
		super(text, selected);
	}
}
