package garrovel.common.fx.menus;

import java.util.List;

import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;

/**
 * A Menu built fluently: item adds an entry and act gives the last added entry its action.
 * Separators are put only between entries, never first or twice in a row.
 */
public class FxMenu extends Menu
{
	public FxMenu(String text)
	{
		super(text);
	}

	public FxMenu(String text, Node icon)
	{
		super(text, icon);
	}

	public FxMenu item(String text)
	{
		return item(text, null);
	}

	public FxMenu item(String text, Node icon)
	{
		// A null icon gives an entry with text only.
		getItems().add(new MenuItem(text, icon));
		return this;
	}

	public FxMenu item(MenuItem item)
	{
		getItems().add(item);
		return this;
	}

	/**
	 * The action of the last added entry.
	 */
	public FxMenu act(EventHandler<ActionEvent> action)
	{
		Act(getItems(), action);
		return this;
	}

	public FxMenu separator()
	{
		Sep(getItems());
		return this;
	}

	public FxMenu sep()
	{
		return separator();
	}

	/**
	 * Adds the entries: "-" is a separator, other text a disabled line of information, a menu
	 * item itself.
	 */
	public FxMenu items(Object... items)
	{
		Items(getItems(), items);
		return this;
	}

	/**
	 * A separator, then the entries.
	 */
	public FxMenu sepItems(Object... items)
	{
		// On an empty menu the separator is skipped, so the entries come first.
		return sep().items(items);
	}

	/**
	 * Shows a disabled "No item" entry when the menu has none.
	 */
	public FxMenu messageIfNoItem()
	{
		// Call after the entries are added, or the message stays above them.
		if (getItems().isEmpty()) Items(getItems(), "No item");
		return this;
	}

	static void Act(List<MenuItem> items, EventHandler<ActionEvent> action)
	{
		// Does nothing on an empty list; after sep the last entry is a separator, which then takes
		// the action.
		if (!items.isEmpty()) items.get(items.size() - 1).setOnAction(action);
	}

	static void Sep(List<MenuItem> items)
	{
		// A separator can still end up last when nothing follows it.
		if (!items.isEmpty() && !(items.get(items.size() - 1) instanceof SeparatorMenuItem))
			items.add(new SeparatorMenuItem());
	}

	static void Items(ObservableList<MenuItem> list, Object... items)
	{
		for (Object item : items)
		{
			// Checked before MenuItem, so "-" always means a separator; null entries are skipped,
			// and other objects show their toString().
			if ("-".equals(item))
				Sep(list);
			else if (item instanceof MenuItem)
				list.add((MenuItem) item);
			else if (item != null)
			{
				MenuItem info = new MenuItem(item.toString());
				info.setDisable(true);
				list.add(info);
			}
		}
	}
}
