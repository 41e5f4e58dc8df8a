package garrovel.common.fx.dialogs;

import javafx.scene.control.TextInputDialog;

/**
 * Small modal dialogs.
 */
public class FxDialog
{
	/**
	 * Asks for one line of text; null when cancelled.
	 */
	public static String Input(String title, String header, String label, String value)
	{
		TextInputDialog dialog = new TextInputDialog(value);
		dialog.setTitle(title);
		dialog.setHeaderText(header);
		dialog.setContentText(label);
		// Blocks until the dialog closes; value is the text proposed at the start.
		return dialog.showAndWait().orElse(null);
	}
}
