package unnamed;

import java.awt.Component;

import garrovel.common.graphics.Color3;

/**
 * Asks for a colour in a modal {@link ColorChooserDialog}.
 */
public class ColorDialog {

	/** The colour chosen, or null when the dialog is cancelled. */
	public static Color3 choose(Component parent, String title, Color3 color) {
		// The result is read right after construction, so the modal dialog must have closed by
		// then.
		ColorChooserDialog dialog = new ColorChooserDialog(parent, title, color);
		return dialog.getResult() == ColorChooserDialog.RESULT_OK ? dialog.getColor() : null;
	}
}
