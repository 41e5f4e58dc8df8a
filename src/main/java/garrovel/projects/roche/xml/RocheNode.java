/*
 * Base node of the XML tree: each node has its own child collection and a set of flag bits. A
 * constructor given a parent adds the new node to that parent's children, at the end or at a given
 * index. Flags are single bits 8 to 12 of one int, read with hasFlag and changed with setFlag.
 */
package garrovel.projects.roche.xml;

import java.util.Collections;
import java.util.List;

import garrovel.common.interfaces.APIUnjammable;
import garrovel.common.xml.NodeCollection;
import garrovel.common.xml.XmlNodeReflect;

public class RocheNode extends XmlNodeReflect implements APIUnjammable {
    public static final int FLAG_HIDDEN = 1 << 8;
    public static final int FLAG_MODIFIED = 1 << 9;
    public static final int FLAG_IN_MEMORY = 1 << 10;
    public static final int FLAG_FIXED = 1 << 11;
    public static final int FLAG_DELETED = 1 << 12;


    /**
     * Holds every flag; setFlags replaces it wholesale.
     */
    private int flagBits = 0;
    protected final static List<RocheNode> NO_CHILD = Collections.emptyList();
    /**
     * Each node gets its own collection, so no two nodes share a children list.
     */
    protected NodeCollection<RocheNode> children = new NodeCollection<>(new RocheNode[0]);


    /**
     * Creates a node not attached to any parent.
     */
    public RocheNode() {
        super();
    }

    public RocheNode(RocheNode parent) {
        super(parent);
        if (parent != null)
            parent.children.add(this);
    }

    public RocheNode(Object obj, RocheNode parent) {
        super(obj, parent);
        if (parent != null)
            parent.children.add(this);
    }

    public RocheNode(Object obj, RocheNode parent, int posInsert) {
        super(obj, parent);
        if (parent != null)
            parent.children.add(posInsert, this);
    }



    public boolean hasFlag(int flag) {
        // True if any bit of flag is set, so a combined mask matches when one of its bits is on.
        return (flagBits & flag) > 0;
    }

    /**
     * Toggles only when the state differs, so setting a flag twice leaves it set; e.g.
     * setFlag(FLAG_MODIFIED, true) on flags 0 gives 512.
     */
    public void setFlag(int flag, boolean addFlag) {
        if (hasFlag(flag) != addFlag) {
            flagBits ^= flag;
        }
    }

    public int flags() {
        return flagBits;
    }

    public void setFlags(int flags) {
        flagBits = flags;
    }


    public boolean isModified() {
        return hasFlag(FLAG_MODIFIED);
    }

    public void setModified(boolean modified) {
        setFlag(FLAG_MODIFIED, modified);
    }

    public boolean isInMemory() {
        return hasFlag(FLAG_IN_MEMORY);
    }

    public void setInMemory(boolean inMemory) {
        setFlag(FLAG_IN_MEMORY, inMemory);
    }

    /**
     * Returns this node unchanged.
     */
    public RocheNode clear() { return this; }

    @Override
    public RocheNode parent() {
        return (RocheNode) parent;
    }

    /**
     * Returns this same instance, not a new node.
     */
    public RocheNode copy() {
        return this;
    }


    public void copyTo(RocheNode node) {
        super.copyTo(node);
    }

    public void freeMemory() { }

    @Override
    public NodeCollection<RocheNode> children() {
        return children;
    }


}
