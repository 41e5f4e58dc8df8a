package unnamed;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A label with a text, an icon or both.
 */
public class TextLabel extends JLabel {

	public TextLabel() {
		super();
	}

	public TextLabel(String text) {
		super(text);
	}

	public TextLabel(Icon icon) {
		super(icon);
	}

	public TextLabel(Icon icon, String text) {
		// The contents are aligned to the leading edge, which is the left in left-to-right
		// layouts.
		super(text, icon, LEADING);
	}
}
