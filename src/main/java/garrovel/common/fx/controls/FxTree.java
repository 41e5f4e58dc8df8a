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
		// The listener gets no detail of the change; it runs on additions, removals and clearing
		// alike.
		getSelectionModel().getSelectedItems().addListener((ListChangeListener<TreeItem<T>>) c -> listener.run());
		return this;
	}

	/**
	 * Shows the tree below root; values that are garrovel.common.xml.HasChildren bring their children.
	 */
	public FxTree<T> update(T root)
	{
		// Builds new TreeItems each time, so the expansion and selection of the old tree are lost.
		// A null root still gives a root item, holding null.
		setRoot(item(root));
		return this;
	}

	@SuppressWarnings("unchecked")
	private TreeItem<T> item(T value)
	{
		TreeItem<T> item = new TreeItem<>(value);
		// A value whose children() is null is shown as a leaf.
		if (value instanceof garrovel.common.xml.HasChildren && ((garrovel.common.xml.HasChildren) value).children() != null)
			for (Object child : ((garrovel.common.xml.HasChildren) value).children()) item.getChildren().add(item((T) child));
		return item;
	}

	/**
	 * Opens the root, showing its children.
	 */
	public FxTree<T> expand()
	{
		// Only the root is opened; deeper levels stay closed.
		if (getRoot() != null) getRoot().setExpanded(true);
		return this;
	}

	public ObservableList<TreeItem<T>> selectedItems()
	{
		return getSelectionModel().getSelectedItems();
	}
}
