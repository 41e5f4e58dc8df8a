/*
 * Root pane for a goal view: an anchored group holding a 500 by 10 green rectangle, plus a context
 * menu. loadFX builds the group, joins the scene's event flow when a scene is given, creates the
 * popup and refreshes. Right-clicking rebuilds the menu, which moves the pane between side and
 * window, toggles fullscreen, and sends "Get Ready", "Jump Left" or "Jump Right" through the
 * controller's remote. contextEvent uses menu and group is used by loadFX itself, so loadFX must
 * run before any context menu request. Showing, closing and resizing each end in refresh.
 */
package unnamed;

import javafx.scene.layout.AnchorPane;

import garrovel.common.fx.FxRootPane;
import garrovel.common.fx.base.FxGroup;
import garrovel.common.fx.base.FxScene;
import garrovel.common.fx.event.FxContext;
import garrovel.common.fx.menus.FxPopup;
import garrovel.common.fx.shapes.FxRect;
import garrovel.common.graphics.Color3;

public class GoalViewPane extends FxRootPane {

	private static final double SCALE = 0.16;

	private AnchorPane anchor = new AnchorPane();
	private FxPopup menu;
	private FxGroup group;
	private SimulKickScene controller;
	
	public GoalViewPane(SimulKickScene controller) {
		super("EvvoTor - Goal View");
		this.controller = controller;
		this.darky(true);
		
		add(anchor);
	}

	//----------------------------------------------------------------------------------------------
	//|  Construction
	//----------------------------------------------------------------------------------------------

	/* (non-Javadoc)
	 * @see garrovel.common.fx.FxRootPane#loadFX(garrovel.common.fx.base.FxScene)
	 */
	@Override
	public void loadFX(FxScene mainScene)
	{
		// The group exists only from here on, so anything touching it must come after loadFX.
		anchor.getChildren().addAll(group = new FxGroup());
		
		group.add(
				new FxRect(0, 0, 500, 10).fill(Color3.GREEN_LEAF)
		);
		
		// add this object to the global application event flow
		if( mainScene != null )
			mainScene.handleEvents(this);

		// The popup is made once here and cleared and refilled on every request.
		menu = new FxPopup();
		
		// context menu 
		this.setOnContextMenuRequested( e -> contextEvent(new FxContext(e, "", this)) );
		
		refresh();
	}

	//----------------------------------------------------------------------------------------------
	//|  Event handling
	//----------------------------------------------------------------------------------------------

	/* (non-Javadoc)
	 * @see garrovel.common.fx.FxRootPane#showWindow(boolean)
	 */
	@Override
	public FxRootPane showWindow(boolean once)
	{
		// Refreshing before the superclass call lets the content be current when it switches
		// display.
		updateView(once);
		super.showWindow(once);
		
		return this;
	}

	private void updateView(boolean once) {
		refresh();
	}
	
	public void hide()
	{
		// hide goes through showWindow(false), so it refreshes like any other display change.
		this.showWindow(false);
	}
	
	@Override
	public void onClose()
	{
		super.onClose();
		
		// The view is refreshed after the superclass close handling has run.
		updateView(false);
	}

	/* (non-Javadoc)
	 * @see garrovel.common.fx.base.FxRootNode#contextEvent(garrovel.common.fx.event.FxContext)
	 */
	@Override
	public void contextEvent(FxContext e)
	{
		// Clearing first stops items from earlier requests from piling up, and lets the item set
		// follow whether the pane is in a window right now.
		menu.clear();

		if(this.isShowingInWindow()) {
			menu.item("Show in Side", () -> showWindow(false));
			menu.item("Enter Fullscreen", () -> fullscreen(true));
			menu.sep();
			menu.item("Exit Fullscren", () -> fullscreen(false));
		} else {
			menu.item("Show in Window", () -> showWindow(true));
		}
		menu.sep();
		// Each command is sent as its plain menu text through controller.remote.
		menu.item("Get Ready", () -> controller.remote.send("Get Ready"));
		menu.item("Jump Left", () -> controller.remote.send("Jump Left"));
		menu.item("Jump Right", () -> controller.remote.send("Jump Right"));
		
		menu.show(this, e.screenXY());
	}

	
	@Override
	public void resized(int width, int height)
	{
		refresh();
	}
	
	
	public static void main(String ... args)
	{
		// Launches the pane on its own with a null controller.
		new GoalViewPane(null).launchFX();
	}
	
}
