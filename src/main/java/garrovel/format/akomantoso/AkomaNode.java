/*
 * Base XML node that keeps its own child collection and a set of state flag bits. The constructors
 * add the new node to the parent's children, at the end or at a given position, whenever a parent
 * is given. The flag helpers read and change single bits, and the modified and in-memory accessors
 * wrap two of them. clear and copy return this node, and freeMemory does nothing at this level.
 */
package garrovel.format.akomantoso;

import java.util.Collections;
import java.util.List;

import garrovel.common.interfaces.APIUnjammable;
import garrovel.common.xml.XmlNodeReflect;
import garrovel.common.xml.NodeCollection;

public class AkomaNode extends XmlNodeReflect implements APIUnjammable
{
  //--- flag definitions
  public static final int FLAG_HIDDEN = 1 << 8;
  /**
   * The flags start at bit 8 (FLAG_HIDDEN is 256), so each constant is a separate bit and the
   * constants can be combined in one mask.
   */
  public static final int FLAG_MODIFIED = 1 << 9;
  public static final int FLAG_IN_MEMORY = 1 << 10;
  public static final int FLAG_FIXED = 1 << 11;
  public static final int FLAG_DELETED = 1 << 12;

  /**
   * Represents miscellaneous state bits
   */
  private int flagBits = 0;

  //===========================================================

  protected static final List<AkomaNode> NO_CHILD = Collections.emptyList();

  // child nodes
  protected NodeCollection<AkomaNode> children = new NodeCollection<AkomaNode>();

  //===========================================================

  public AkomaNode()
  {
    super();
  }

  public AkomaNode(AkomaNode parent)
  {
    super(parent);
    // Nodes built without a parent are roots and are added to no collection.
    if (parent!=null) parent.children.add(this);
  }

  public AkomaNode(Object ctag, AkomaNode parent)
  {
    super(ctag, parent);
    if (parent!=null) parent.children.add(this);
  }

  public AkomaNode(Object ctag, AkomaNode parent, int position)
  {
    super(ctag, parent);
    // The position is passed to the collection as the index at which this node is inserted.
    if (parent!=null) parent.children.add(position, this);
  }

  //-----------------------------------------------------------

  public boolean hasFlag(int bitmask)
  {
    // True if any bit of the mask is set. With FLAG_MODIFIED | FLAG_FIXED it is true when either
    // bit is set.
    return ((flagBits&bitmask)>0);
  }

  public void setFlag(int bitmask, boolean state)
  {
    // Toggles only when the bit differs from the requested state, so setting an already set flag
    // leaves it set.
    if (hasFlag(bitmask)!=state) flagBits ^= bitmask;
  }

  public int flags()
  {
    return flagBits;
  }

  public void setFlags(int flagBits)
  {
    // Replaces every flag bit at once, not just the named ones.
    this.flagBits = flagBits;
  }

  //-----------------------------------------------------------

  public boolean isModified()
  {
    return hasFlag(FLAG_MODIFIED);
  }

  public void setModified(boolean state)
  {
    setFlag(FLAG_MODIFIED, state);
  }

  //-----------------------------------------------------------

  public boolean isInMemory()
  {
    return hasFlag(FLAG_IN_MEMORY);
  }

  public void setInMemory(boolean state)
  {
    setFlag(FLAG_IN_MEMORY, state);
  }

  //-----------------------------------------------------------

  public AkomaNode clear()
  {
    return this;
  }

  //-----------------------------------------------------------

  /**
   * Returns parent node
   */
  @Override
  public AkomaNode parent()
  {
    // The stored parent is cast to AkomaNode.
    return (AkomaNode)this.parent;
  }

  //-----------------------------------------------------------

  public AkomaNode copy()
  {
    return this;
  }

  //-----------------------------------------------------------

  public void copyTo(AkomaNode copy)
  {
    super.copyTo(copy);
  }

  //-----------------------------------------------------------

  public void freeMemory()
  {
    //... do nothing by default;
  }

  //-----------------------------------------------------------

  @Override
  public NodeCollection<AkomaNode> children()
  {
    return children;
  }
}
