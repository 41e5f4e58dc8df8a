/*
 * Base for side panels. It stores the app, loads the subclass's FXML and styling, then registers
 * the pane in the main window's side accordion under the given title.
 */
package unnamed;

import garrovel.common.fx.containers.FxBorderPane;
import garrovel.insight.core.IS;

public class ViewPane
	extends FxBorderPane
{
	//------------------------------------------------------------------------------------------
	//  Fields
	//------------------------------------------------------------------------------------------
	
	public OptiTrackApp app;
	
	//------------------------------------------------------------------------------------------
	//  Construction
	//------------------------------------------------------------------------------------------
	
	public ViewPane(OptiTrackApp app, String title)
	{
		this.app = app;
		
		loadFxml(false);
		IS.InsightCSS(this);
		
		// app.fxLauncher and its sidePane must be set before any panel is constructed, or this
		// throws.
		app.fxLauncher.sidePane.add(title,this,true);
	}

}
