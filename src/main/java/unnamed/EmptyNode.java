package unnamed;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import garrovel.common.xml.XmlTreeNode;

/**
 * Root used by a model built without a root node: it has no parent and no children, and shows a
 * fixed label.
 */
class EmptyNode implements XmlTreeNode {

    final XmlTreeModel model;

    EmptyNode(XmlTreeModel model) {
        this.model = model;
    }

    public List<XmlTreeNode> childList() {
        // A new list on every call, so anything added to it is not kept.
        return new LinkedList<>();
    }

    @Override
    public XmlTreeNode parent() {
        return null;
    }

    @Override
    public String sticker() {
        return "Empty Tree";
    }

    @Override
    public Collection children() {
        return childList();
    }
}
