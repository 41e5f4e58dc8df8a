/*
 * A named tree node whose children sit in an integer-keyed map created on the first putChild.
 * Until then, each accessor treats the node as empty: child gives null, counts give 0, childKeys
 * gives a new empty set and iteration uses an iterator with no elements. The exception is
 * children(), which gives null. The short aliases at the end forward to these methods.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public class TreeNode<T extends TreeNode> implements Iterable<T>, garrovel.common.xml.HasChildren {
    public String name;
    private garrovel.common.collection.EntryMap<Integer, T> children;
    public long timestamp = 0;

    public TreeNode(String nodeName) {
        name = nodeName;
    }

    @Override
    public Collection<? extends garrovel.common.xml.HasChildren> children() {
        // Returns null, not an empty collection, when no child was ever added.
        return children == null ? null : children.values();
    }

    public boolean isExpandable() {
        return false;
    }

    public boolean matchesName(String query) {
        return garrovel.common.collection.FluentString.equalsAny(name, new String[]{query});
    }

    @Override
    public String toString() {
        return name + (children == null ? "" : " (" + children.size() + ")");
    }

    @Override
    public Iterator<T> iterator() {
        // Falls back to NodeIterator, which yields nothing, while the map does not exist.
        return children == null ? new NodeIterator(this) : children.iterator();
    }

    public T child(int id) {
        return children == null ? null : children.get(id);
    }

    /**
     * Creates the map on first use; after clearChildren the map stays allocated but empty.
     */
    public void putChild(int id, T node) {
        if (children == null) {
            children = new garrovel.common.collection.EntryMap<>();
        }
        children.put(id, node);
    }

    public boolean hasChild(int id) {
        return children == null ? false : children.has(id);
    }

    public T firstChild() {
        return children == null ? null : children.firstValue();
    }

    public int childCount() {
        return children == null ? 0 : children.size();
    }

    public void clearChildren() {
        if (children != null) children.clear();
    }

    /**
     * With no map the set is fresh, so changes to it do not reach this node.
     */
    public Set<Integer> childKeys() {
        return children == null ? new java.util.LinkedHashSet<>() : children.keySet();
    }

    /**
     * Re-keys the children by their names, visiting them in iteration order.
     */
    public garrovel.common.collection.BaseValueList<T> childrenByName() {
        garrovel.common.collection.BaseValueList<T> ret = new garrovel.common.collection.BaseValueList<>();
        for (T c : this) {
            ret.put(c.name, c);
        }
        return ret;
    }
    // The names the capture code uses for the child map.
    public T get(int id) { return child(id); }
    public void put(int id, T node) { putChild(id, node); }
    public boolean containsKey(int id) { return hasChild(id); }
    public int size() { return childCount(); }
    public int count() { return childCount(); }
    public Set<Integer> keyList() { return childKeys(); }
    public garrovel.common.collection.BaseValueList<T> byName() { return childrenByName(); }

    /**
     * The first child, the one a view follows when there are several, e.g. skeletons.
     */
    public T current() { return firstChild(); }
    public T selected() { return firstChild(); }
}
