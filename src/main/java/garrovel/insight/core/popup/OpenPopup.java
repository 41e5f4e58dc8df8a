package garrovel.insight.core.popup;

import javafx.scene.control.ButtonBase;

import garrovel.common.collection.StringFilter;
import garrovel.common.fx.menus.FxPopup;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.FxRibbon;

import unnamed.FileRef;

/**
 * The menu of an open button: open, close, and the files opened lately.
 */
public class OpenPopup extends FxPopup
{
	public OpenPopup(FxRibbon ribbon)
	{
		FxEnvironment env = ribbon.env();
		item(" Open... ").act(e -> env.chooseFile());
		item(" Close ").act(e -> env.closeOCD());
		// At most 8 recent files. The separator shows only when there is one.
		StringFilter recent = env.insight.prefs.recentFiles(8);
		if (recent.hasItems())
		{
			separator();
			for (String path : recent)
				item(" " + FileRef.displayName(path) + " ").act(e -> env.load(FileRef.of(path)));
		}
	}

	/** The button opens a file; its menu, made anew each time, shows the others. */
	public static void Attach(FxRibbon ribbon, ButtonBase button)
	{
		// A plain click opens the file chooser at once.
		button.setOnAction(e -> ribbon.env().chooseFile());
		// Made anew on each request, so the recent files are current.
		button.setOnContextMenuRequested(e -> new OpenPopup(ribbon).show(button));
	}
}
