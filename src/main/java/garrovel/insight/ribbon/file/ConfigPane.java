/*
 * Builds one check box for each public boolean field of Insight.Config, found by reflection, and
 * starts each box at that field's value in the running config. Toggling a box writes the new value
 * back to the field and asks the environment to update the page. Fields of any other type get no
 * control.
 */
package garrovel.insight.ribbon.file;

import java.lang.reflect.Field;

import javafx.scene.control.CheckBox;
import javafx.scene.layout.VBox;

import garrovel.common.Log;
import garrovel.common.graphics.Color3;
import garrovel.insight.Insight;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.interfaces.FxPaneLoader;
import garrovel.res.icons.Icon;

/**
 * The switches of the program's configuration; a change shows the page again.
 */
public class ConfigPane extends FxEnvironmentPane
{
	public static FxPaneLoader LOADER = ConfigPane::new;

	public ConfigPane(FxEnvironment env)
	{
		super(env, "Settings", "Insight Settings", Icon.Awesome(Icon.COG, 36, Color3.LIGHT_GRAY));
		VBox box = new VBox(4);
		for (Field f : Insight.Config.class.getFields())
			if (f.getType() == boolean.class)
			{
				CheckBox check = new CheckBox(f.getName());
				try
				{
					// If the field cannot be read, the failure is logged and the box starts
					// unchecked.
					check.setSelected(f.getBoolean(env.insight.config));
				}
				catch (IllegalAccessException e)
				{
					Log.warn(this, " - " + f.getName() + ": " + e);
				}
				// The lambda captures f, so each box writes only its own field, and a failed write
				// is logged. The page is updated even after a failed write.
				check.selectedProperty().addListener((o, old, now) -> {
					try
					{
						f.setBoolean(env.insight.config, now);
					}
					catch (IllegalAccessException e)
					{
						Log.warn(this, " - " + f.getName() + ": " + e);
					}
					env.updatePage();
				});
				box.getChildren().add(check);
			}
		setCenter(box);
	}
}
