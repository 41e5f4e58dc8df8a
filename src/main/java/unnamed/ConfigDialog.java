/*
 * Opens a small dark window whose content is loaded from FXML and whose icon is set once the
 * window exists. The static launch, also reached from main, builds the dialog with a null app.
 */
package unnamed;

import javafx.fxml.FXML;
import javafx.scene.layout.Pane;

import garrovel.common.fx.FxRootPane;
import garrovel.common.fx.base.FxScene;
import garrovel.common.graphics.Color3;
import garrovel.res.icons.Icon;

public class ConfigDialog
	extends FxRootPane
{
	//------------------------------------------------------------------------------------------
	//  Fields
	//------------------------------------------------------------------------------------------
	
	@FXML private Pane  rootPane;
	
	//------------------------------------------------------------------------------------------
	//  State
	//------------------------------------------------------------------------------------------
	
	private OptiTrackApp app;
	
	//------------------------------------------------------------------------------------------
	//  Construction
	//------------------------------------------------------------------------------------------
	
	public ConfigDialog(OptiTrackApp app)
	{
		// The title goes to the root pane. The stored app may be null, because launch passes null.
		super("EvvoTor - Config Dialog");
		this.app = app;
		
		darky(true);
	}
	
	@Override public void loadFX(FxScene scene)
	{
		// The icon is set only when wnd is non-null, since calling icon on a null window would
		// throw.
		if (wnd != null) wnd.icon(Icon.BULLSEYE.image(48,Color3.GREEN_LEAF));
		loadFxml(false);

	}

	public static void launch()
	{
		// The dialog gets a null app, so nothing reached through this path may dereference app.
		new ConfigDialog(null).launchFX();
	}

	public static void main(String ... args)
	{
		launch();
	}

}
