/*
 * On each context-menu event it clears the popup and refills it with a separator and a close
 * entry, then shows it over the world view.
 */
package unnamed;

import javafx.scene.input.ContextMenuEvent;

import garrovel.common.fx.menus.FxPopup;

public class ContextMenuHandler
{
	private WorldView world;
	protected FxPopup  popup = new FxPopup();
	
	public ContextMenuHandler(WorldView world)
	{
		this.world = world;
	}
	
	public void show(ContextMenuEvent event)
	{
		popup.clear();
		popup.sep();
		popup.item("Close menu",() -> popup.close());
		popup.setAutoHide(false);
		popup.show(world,event);
	}
}
