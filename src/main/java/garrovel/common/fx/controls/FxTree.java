package garrovel.common.fx.controls;

import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;

/**
 * A TreeView whose selection can be listened to as a whole.
 */
public class FxTree<T> extends TreeView<T>
{
	public FxTree(boolean multiple)
	{
		getSelectionModel().setSelectionMode(multiple ? SelectionMode.MULTIPLE : SelectionMode.SINGLE);
	}

	/**
	 * Runs on every change of the selection.
	 */
	public FxTree<T> listen(Runnable listener)
	{
		getSelectionModel().getSelectedItems().addListener((ListChangeListener<TreeItem<T>>) c -> listener.run());
		return this;
	}

	public ObservableList<TreeItem<T>> selectedItems()
	{
		return getSelectionModel().getSelectedItems();
	}
}
