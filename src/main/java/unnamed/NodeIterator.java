/*
 * An iterator that yields nothing: hasNext is always false and next returns null; TreeNode uses it
 * when it has no children.
 */
package unnamed;

import java.util.Iterator;

class NodeIterator implements Iterator {
    final TreeNode node;

    NodeIterator(TreeNode tree) {
        node = tree;
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    public TreeNode currentNode() {
        return null;
    }

    @Override
    public Object next() {
        return currentNode();
    }
}
