package garrovel.common.fx.controls;

import java.util.function.BiConsumer;

import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.ListCell;

import garrovel.common.fx.base.FxCSS;

/**
 * A ListCell that keeps its item in a field and can be filled by a function given to it.
 */
public class FxListCell<T> extends ListCell<T>
{
	/**
	 * The item shown, null when the cell is empty.
	 */
	protected T item;
	private BiConsumer<FxListCell<T>, T> filler;

	public FxListCell()
	{
	}

	/**
	 * The filler sets up the cell for each item it shows; empty cells are cleared.
	 */
	public FxListCell(BiConsumer<FxListCell<T>, T> filler)
	{
		this.filler = filler;
	}

	@Override
	protected void updateItem(T item, boolean empty)
	{
		// Super goes first so the cell's own item and empty state are current before filling.
		super.updateItem(item, empty);
		// Cells are reused for other items, so an empty cell must not keep an old item.
		this.item = empty ? null : item;
		// With no filler a subclass sets text and graphic itself; item is still kept.
		if (filler == null)
			return;
		// A null item is cleared like an empty cell, so the filler never gets null.
		if (empty || item == null)
			set(null, null);
		else
			filler.accept(this, item);
	}

	public T item()
	{
		return item;
	}

	@Override
	public void updateSelected(boolean selected)
	{
		super.updateSelected(selected);
		onSelectedChanged(selected);
	}

	/**
	 * Called when the cell is selected or unselected.
	 */
	public void onSelectedChanged(boolean selected)
	{
	}

	public void set(String text, Node graphic)
	{
		setText(text);
		setGraphic(graphic);
	}

	/**
	 * The items of the list the cell is in.
	 */
	public ObservableList<T> items()
	{
		// Only while the cell is in a list; before that getListView is null.
		return getListView().getItems();
	}

	public FxListCell<T> style(String style)
	{
		FxCSS.Style(this, style);
		return this;
	}
}
