/*
 * A ListView whose short accessors pass through to its selection model and its items list; it
 * iterates over its items, so it can be used in a for-each loop.
 */
package garrovel.common.fx.controls;

import java.util.Iterator;

import javafx.collections.ObservableList;
import javafx.scene.control.ListView;
import javafx.scene.control.MultipleSelectionModel;

/**
 * A ListView with short names for its selection and items.
 */
public class FxListView<T> extends ListView<T> implements Iterable<T>
{
	public MultipleSelectionModel<T> model()
	{
		return getSelectionModel();
	}

	public T selectedItem()
	{
		return getSelectionModel().getSelectedItem();
	}

	public ObservableList<T> selectedItems()
	{
		return getSelectionModel().getSelectedItems();
	}

	public int selectedIndex()
	{
		// Gives -1 when nothing is selected.
		return getSelectionModel().getSelectedIndex();
	}

	public void setSelectedIndex(int index)
	{
		getSelectionModel().select(index);
	}

	/** Shows these items, in this order. */
	public void setItems(T[] items)
	{
		// setAll replaces the whole list in one change, so listeners get a single notification.
		getItems().setAll(items);
	}

	public void setItems(java.util.Collection<T> items)
	{
		getItems().setAll(items);
	}

	public int size()
	{
		return getItems().size();
	}

	@Override
	public Iterator<T> iterator()
	{
		// Iterates the live items list itself, not a copy.
		return getItems().iterator();
	}
}
