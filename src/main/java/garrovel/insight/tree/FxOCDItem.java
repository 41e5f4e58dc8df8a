package garrovel.insight.tree;

import javafx.scene.control.TreeItem;

import garrovel.ocd.object.OCDNode;

/**
 * An item of the document tree: the node, with the nodes it holds as children, made when the
 * item is first opened.
 */
public class FxOCDItem extends TreeItem<OCDNode>
{
	private boolean loaded;

	public FxOCDItem(OCDNode node)
	{
		super(node);
	}

	@Override
	public boolean isLeaf()
	{
		// Leaf status comes from the child count, so an item shows as expandable before its
		// children are made.
		return getValue() == null || getValue().nbOfChildren() == 0;
	}

	@Override
	public javafx.collections.ObservableList<TreeItem<OCDNode>> getChildren()
	{
		if (!loaded)
		{
			// Set first, so the children are made on the first call only.
			loaded = true;
			if (getValue() != null)
				for (OCDNode child : getValue().children())
					super.getChildren().add(new FxOCDItem(child));
		}
		return super.getChildren();
	}
}
