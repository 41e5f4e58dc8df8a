package garrovel.common.fx.fluent;

import javafx.beans.value.ChangeListener;
import javafx.event.EventHandler;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;
import javafx.scene.input.MouseEvent;
import javafx.util.Callback;

/**
 * Fluent set-up of a ListView: cells, selection mode and listeners.
 */
public class FluentLV<T>
{
	private final ListView<T> list;

	public FluentLV(ListView<T> list)
	{
		this.list = list;
	}

	public FluentLV<T> cell(Callback<ListView<T>, ListCell<T>> factory)
	{
		// Replaces the list's earlier cell factory.
		list.setCellFactory(factory);
		return this;
	}

	public FluentLV<T> multiple(boolean multiple)
	{
		list.getSelectionModel().setSelectionMode(multiple ? SelectionMode.MULTIPLE : SelectionMode.SINGLE);
		return this;
	}

	/**
	 * Listens to the selected item.
	 */
	public FluentLV<T> listen(ChangeListener<? super T> listener)
	{
		// Reports one item; in multiple mode it does not give the whole selection.
		list.getSelectionModel().selectedItemProperty().addListener(listener);
		return this;
	}

	/**
	 * Handles only the clicks with the given click count, 2 for double clicks.
	 */
	public FluentLV<T> onMouseClicked(int clicks, EventHandler<MouseEvent> handler)
	{
		// Clicks anywhere in the list count, blank area included. The first click of a double
		// click has count 1, so a handler for 1 also fires there.
		list.addEventHandler(MouseEvent.MOUSE_CLICKED, e -> {
			if (e.getClickCount() == clicks) handler.handle(e);
		});
		return this;
	}
}
