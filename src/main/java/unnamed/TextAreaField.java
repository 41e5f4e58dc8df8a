package unnamed;

import javax.swing.JTextArea;

/**
 * A text area for a few lines of free text, wrapped at word boundaries.
 */
public class TextAreaField extends JTextArea {

	public TextAreaField(String text) {
		super(text);
		setLineWrap(true);
		// Word wrapping takes effect only because line wrap is switched on above.
		setWrapStyleWord(true);
	}
}
