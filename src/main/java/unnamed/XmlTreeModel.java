/*
 * Adapts XmlTreeNode trees to Swing's TreeModel: children come from each node's children
 * collection, with a null node or null collection read as no children, and child lookups walk that
 * collection in order. The model holds only the root and a listener list; edits through
 * valueForPathChanged are ignored, and changes reach listeners only through the fire methods,
 * which callers invoke themselves.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import garrovel.common.collection.DocumentList;
import garrovel.common.xml.XmlTreeNode;

public class XmlTreeModel implements TreeModel {

    private List<TreeModelListener> listeners = new ArrayList<>();
    private XmlTreeNode root;

    public XmlTreeModel(XmlTreeNode node) {
        root = node;
    }

    public XmlTreeModel() {
        // With no root given, an EmptyNode becomes the root, so the tree shows one labelled row.
        this.root = new EmptyNode(this);
    }

    public XmlTreeNode getRootNode() {
        return root;
    }

    private Collection<? extends XmlTreeNode> childrenOf(Object node) {

        Collection<? extends XmlTreeNode> nodes = (node == null ? new DocumentList<>() : ((XmlTreeNode) node).children());

        return (nodes == null ? new DocumentList<>() : nodes);
    }

    public int getRootChildCount() {
        return childrenOf(root).size();
    }

    @Override
    public int getChildCount(Object parent) {

        return childrenOf(parent).size();
    }

    @Override
    public boolean isLeaf(Object node) {
        // A node with no children is a leaf, so an empty element shows without an expand handle.
        return getChildCount(node) == 0;
    }

    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {

    }

    public XmlTreeNode getChildAt(Object parent, int index) {

        // Counts index down while walking: index 2 returns the third child, and a negative or too
        // large index returns null.
        for (XmlTreeNode item : childrenOf(parent)) {
            if (index-- == 0) {
                return item;
            }
        }
        return null;
    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        int pos = 0;

        for (XmlTreeNode item : childrenOf(parent)) {
            // Matches by identity, and gives 0 when the child is absent, the same as for the first
            // child.
            if (item == child) {
                return pos;
            }
            pos++;
        }

        return 0;
    }

    private List<XmlTreeNode> collectNodes(List<XmlTreeNode> list, XmlTreeNode node) {
        // Adds each node before its children, so the list is in depth-first pre-order.
        list.add(node);

        for (XmlTreeNode it : childrenOf(node)) {
            collectNodes(list, it);
        }
        return list;
    }

    public List<XmlTreeNode> getAllNodes() {
        return collectNodes(new LinkedList<>(), root);
    }

    public TreePath getPath(XmlTreeNode node) {
        List<XmlTreeNode> path = new LinkedList<>();

        path.add(node);

        // Walks parents to the top, then reverses, so the path starts at the topmost ancestor and
        // ends at the node.
        while ((node = node.parent()) != null) {
            path.add(node);
        }

        Collections.reverse(path);
        return new TreePath(path.toArray(new XmlTreeNode[0]));
    }

    @Override
    public void addTreeModelListener(TreeModelListener l) {
        // Null and already registered listeners are ignored, so each listener gets one call per
        // event.
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    @Override
    public void removeTreeModelListener(TreeModelListener l) {
        if (l != null) {
            listeners.remove(l);
        }
    }

    public void fireNodesChanged(TreeModelEvent event) {
        for (TreeModelListener l : listeners) {
            l.treeNodesChanged(event);
        }
    }

    public void fireNodesInserted(TreeModelEvent event) {
        for (TreeModelListener l : listeners) {
            l.treeNodesInserted(event);
        }
    }

    public void fireNodesRemoved(TreeModelEvent event) {
        for (TreeModelListener l : listeners) {
            l.treeNodesRemoved(event);
        }
    }

    public void fireStructureChanged(TreeModelEvent event) {
        for (TreeModelListener l : listeners) {
            l.treeStructureChanged(event);
        }
    }

    public Object getChild(Object parent, int index) {
        return getChildAt(parent, index);
    }

    public Object getRoot() {
        return getRootNode();
    }

}
