/*
 * Shows a tree of OCDNode values rooted at one node and lets callers select a given node: select
 * uses seek to search depth-first, then selects and scrolls to the matching item.
 */
package garrovel.insight.tree;

import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;

import garrovel.ocd.object.OCDNode;

public class FxOCDTree extends TreeView<OCDNode> {

    public FxOCDTree(final OCDNode node) {
        super(new FxOCDItem(node));
    }

    public TreeItem<OCDNode> select(final OCDNode node) {
        TreeItem<OCDNode> item;
        if((item = seek(getRoot(), node))!=null) {
            getSelectionModel().select(item);
            scrollTo(getSelectionModel().getSelectedIndex());
        }
        return item;
    }

    public TreeItem<OCDNode> seek(final TreeItem<OCDNode> parent, final OCDNode node) {
        TreeItem<OCDNode> found;
        // Matching is by reference, not equals, so only that exact node object is found; the
        // search is pre-order and stops at the first hit.
        if(parent.getValue() == node) {
            return parent;
        }
        for(final TreeItem<OCDNode> item : parent.getChildren()) {
            if((found = seek(item, node))!=null) {
                return found;
            }
        }
        return null;
    }
}
