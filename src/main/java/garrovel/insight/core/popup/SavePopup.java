package garrovel.insight.core.popup;

import javafx.scene.control.ButtonBase;

import garrovel.common.fx.menus.FxPopup;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.FxRibbon;

/**
 * The menu of a save button: save, and save under another name.
 */
public class SavePopup extends FxPopup
{
	public SavePopup(FxRibbon ribbon)
	{
		FxEnvironment env = ribbon.env();
		item(" Save ").act(e -> env.saveOCD(ribbon));
		item(" Save as... ").act(e -> env.saveAsOCD(ribbon));
	}

	/** The button saves; its menu, made anew each time, saves under another name too. */
	public static void Attach(FxRibbon ribbon, ButtonBase button)
	{
		// A plain click saves at once; the menu is for saving under another name.
		button.setOnAction(e -> ribbon.env().saveOCD(ribbon));
		// Made anew on each request, for the ribbon the button belongs to.
		button.setOnContextMenuRequested(e -> new SavePopup(ribbon).show(button));
	}
}
