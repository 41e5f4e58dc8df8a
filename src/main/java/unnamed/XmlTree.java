/*
 * JTree over an XmlTreeModel whose nodes are XmlTreeNodes, labelled by their sticker text and
 * drawn by the given renderer or a LeafIconRenderer. Paths to nodes are built by walking parent
 * links up to the top, and are used to fire change events through the model and to select nodes.
 * The getters cast the model and the selected values, so every model and node set on this tree
 * must be of those types.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import garrovel.common.xml.XmlTreeNode;

public class XmlTree extends JTree {

	public XmlTree(XmlTreeModel model, TreeCellRenderer renderer) {
		super(model);
		setLargeModel(false);
		setRootVisible(true);
		setShowsRootHandles(true);
		setCellRenderer(renderer);
	}

	public XmlTree(XmlTreeModel model) {
		this(model, new LeafIconRenderer());
	}

	public XmlTree(XmlTreeNode root) {
		this(new XmlTreeModel(root));
	}

	public XmlTree(XmlTreeNode root, TreeCellRenderer renderer) {
		this(new XmlTreeModel(root), renderer);
	}


	public XmlTree() {
		this(new XmlTreeModel());
	}

	public void expandAll() {
		// Row 0 is the root path, since the root is shown.
		TreePath rootPath = getPathForRow(0);

		expandRecursively(rootPath);
	}

	/**
	 * Expands this path, then each child path depth first, so every node below becomes expanded.
	 */
	private void expandRecursively(TreePath parentPath) {
		expandPath(parentPath);
		Object parent = parentPath.getLastPathComponent();

		int childCount = getXmlModel().getChildCount(parent);
		TreePath newParentPath[] = new TreePath[childCount];

		for (int i = 0; i < childCount; i++) {
			newParentPath[i] = parentPath.pathByAddingChild(getXmlModel().getChildAt(parent, i));
			expandRecursively(newParentPath[i]);
		}
	}

	public XmlTreeNode[] pathTo(XmlTreeNode node)
	{
		List<XmlTreeNode> path = new LinkedList<>();

		path.add(node);

		while (node.parent() != null) {
			node = node.parent();
			path.add(node);
		}
		// Example: node c under b under a is collected as [c, b, a] and reversed to [a, b, c].
		Collections.reverse(path);
		return path.toArray(new XmlTreeNode[0]);
	}

	public void fireNodeChanged(XmlTreeNode node)
	{
		// The event carries only the path to the node, without child indices.
		getXmlModel().fireNodesChanged(new TreeModelEvent(this, pathTo(node)));
	}

	public void fireStructureChanged(XmlTreeNode node)
	{
		getXmlModel().fireStructureChanged(new TreeModelEvent(this, pathTo(node)));
	}

	public void selectNode(XmlTreeNode node)
	{
		setSelectionPath(getXmlModel().getPath(node));
	}

	public void selectSingleMode()
	{
		getSelectionModel().setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);
	}

	public void selectContiguousMode()
	{
		getSelectionModel().setSelectionMode(DefaultTreeSelectionModel.CONTIGUOUS_TREE_SELECTION);
	}

	public void selectDiscontiguousMode()
	{
		getSelectionModel().setSelectionMode(DefaultTreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
	}

	public XmlTreeNode getSelectedNode()
	{
		return (XmlTreeNode) super.getLastSelectedPathComponent();
	}

	public XmlTreeNode[] getSelectedNodes()
	{
		TreePath[] paths = super.getSelectionPaths();

		// Nothing selected gives an empty array, not null.
		if (paths == null) {
			return new XmlTreeNode[0];
		}

		XmlTreeNode[] nodes = new XmlTreeNode[paths.length];

		for (int i = 0; i < nodes.length; i++) {
			nodes[i] = (XmlTreeNode) paths[i].getLastPathComponent();
		}
		return nodes;
	}

	@Override
	public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		// The default renderer shows this text, so each node's label is its sticker.
		return ((XmlTreeNode) value).sticker();
	}



	public void setTreeModel(XmlTreeModel model) {
		super.setModel(model);
	}

	public XmlTreeNode getRootNode() {
		return getXmlModel().getRootNode();
	}

	public XmlTreeModel getXmlModel() {
		return (XmlTreeModel) super.getModel();
	}

	@Override
	public Object getLastSelectedPathComponent() {
		// Gives the selection as an XmlTreeNode, or null when nothing is selected.
		return getSelectedNode();
	}

	@Override
	public TreeModel getModel() {
		return getXmlModel();
	}
}
