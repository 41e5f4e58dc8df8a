package garrovel.common.fx.menus;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Point2D;
import javafx.geometry.Side;
import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.input.ContextMenuEvent;

/**
 * A ContextMenu built fluently like FxMenu: item adds an entry, act gives the last added entry
 * its action, and separators are put only between entries.
 */
public class FxPopup extends ContextMenu
{
	/**
	 * Starts a chain of calls; does nothing.
	 */
	public FxPopup nop()
	{
		return this;
	}

	public FxPopup item(String text)
	{
		// The cast picks the Node overload; a bare null would match both this one and the Runnable
		// overload.
		return item(text, (Node) null);
	}

	public FxPopup item(String text, Node icon)
	{
		getItems().add(new MenuItem(text, icon));
		return this;
	}

	public FxPopup item(String text, Runnable action)
	{
		return item(text).act(e -> action.run());
	}

	/**
	 * The action of the last added entry.
	 */
	public FxPopup act(EventHandler<ActionEvent> action)
	{
		FxMenu.Act(getItems(), action);
		return this;
	}

	public FxPopup separator()
	{
		FxMenu.Sep(getItems());
		return this;
	}

	public FxPopup sep()
	{
		return separator();
	}

	/**
	 * Adds the entries as FxMenu.items does.
	 */
	public FxPopup items(Object... items)
	{
		FxMenu.Items(getItems(), items);
		return this;
	}

	/**
	 * A separator, then a new sub menu, returned for filling.
	 */
	public FxMenu sepMenu(String text, Node icon)
	{
		FxMenu menu = new FxMenu(text, icon);
		// On an empty popup the separator is skipped and the menu comes first.
		sep().getItems().add(menu);
		return menu;
	}

	public FxPopup clear()
	{
		// Needed before rebuilding a reused popup, since items only ever add entries.
		getItems().clear();
		return this;
	}

	public void close()
	{
		// Hides without clearing, so the entries stay for the next show.
		hide();
	}

	/**
	 * Shows the menu below the node.
	 */
	public void show(Node anchor)
	{
		// Opens under the node's bottom edge with no offset.
		show(anchor, Side.BOTTOM, 0, 0);
	}

	public void show(Node anchor, ContextMenuEvent event)
	{
		// Placed at the screen position of the request.
		show(anchor, event.getScreenX(), event.getScreenY());
	}

	public void show(Node anchor, Point2D screenXY)
	{
		show(anchor, screenXY.getX(), screenXY.getY());
	}
}
