/*
 * Generic XML element of an Office package tree. It stores attributes in a property map, and keeps
 * children both in an ordered list and in a map keyed by namespaced tag for lookup. During parsing
 * the reader asks newChild for each element, then endChild hands the finished child back to be
 * added; endChild with null marks the end. The namespace prefix and the owning document are found
 * by walking up through the parents and are then cached. Lookups that miss return the shared NULL
 * node, so chained calls such as child(a).child(b).value(d) never meet null.
 */
package garrovel.format.microsoft.object;

import java.awt.geom.AffineTransform;
import java.util.Collection;
import java.util.Iterator;

import garrovel.common.collection.Command;
import garrovel.common.collection.Commandable;
import garrovel.common.collection.PropertyMap;
import garrovel.common.interfaces.Boundable;
import garrovel.common.interfaces.Taggable;
import garrovel.common.xml.XmlNode;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlSerializer;
import garrovel.common.xml.XmlWriter;
import garrovel.format.microsoft.excel.ExcelDocument;
import garrovel.format.microsoft.word.object.WDocument;

import unnamed.Bounds3;

public class MsNode 
  extends XmlNode 
  implements Iterable<MsNode>, Commandable, Boundable, XmlSerializer {
  
  /**
   * Shared empty node returned by failed lookups; it ignores additions and has no children.
   */
  public static final MsNull NULL = new MsNull();

  
  protected PropertyMap attributes;
  protected NodeList2 nodes;
  /**
   * Holds one node per namespaced tag. When tags repeat, the last added child wins the map slot,
   * while nodes keeps every child.
   */
  protected NodeMap hashs;
  
  protected boolean isModified = false;
  protected boolean isVisible = true;
  
  /**
   * Set on the first successful upward search. A null result is not cached, so the search repeats
   * on the next call.
   */
  private MsDocument cachedDocument = null;
  /**
   * Null until ns() first computes it. After that it holds the prefix with its trailing colon, or
   * "" for a node without a parent.
   */
  protected String ns = null;

  /* ------------------------------------------------------ */
  /* Constructor                                            */
  /* ------------------------------------------------------ */
  public MsNode(Object type) {
    super(type, null);
    attributes = new PropertyMap();
    nodes = new NodeList2();
    hashs = new NodeMap();
  }
  public MsNode(Object type, MsNode parent) {
    super(type, parent);
    attributes = new PropertyMap();
    nodes = new NodeList2();
    hashs = new NodeMap();
  }
  public boolean isSentinel() { return false; }
  /* ------------------------------------------------------ */
  /* Attributes/Node Accessor                               */
  /* ------------------------------------------------------ */
  public PropertyMap attributes() { return attributes; }
  public NodeList2 nodes() { return nodes; }
  @Override
  public Iterator<MsNode> iterator() { return nodes.iterator(); }
  public MsNode child(String key) { 
    key = ns(key);
    // With prefix "w:", child("pPr") looks up "w:pPr".
    return hashs.has(key) ? hashs.get(key) : NULL; 
  }
  public boolean hasChild(String key) { 
    return hashs.has(ns(key)); 
  }
  public String childVal(String key, String def) {
    key = ns(key);
    return hashs.has(key) ? hashs.get(key).value(def) : def;
  }
  public String value(String key, String def) { 
    key = ns(key);
    return attributes.has(key) ? attributes.get(key) : def; 
  }
  public String value(String def) { 
    // Reads the namespaced val attribute, for example "w:val" under prefix "w:".
    String key = ns("val");
    return attributes.has(key) ? attributes.get(key) : def; 
  }
  public int intValue(String key, int def) { 
    key = ns(key);
    return attributes.has(key) ? attributes.intValue(key, def) : def; 
  }
  public float floatValue(String key, float def) { 
    key = ns(key);
    return attributes.has(key) ? attributes.floatValue(key, def) : def;
  }
  public boolean hasContent() { return !children().isEmpty(); }
  public boolean isGrouped(String... tags) { return false; }
  /* ------------------------------------------------------ */
  @Override
  public String tag() { return ns(tag); };
  public String nsTag() { return ns(tag); };
  /**
   * A colon after the first character marks the tag as already prefixed. With prefix "w:", "r:id"
   * stays as it is, while "val" becomes "w:val" and ":x" becomes "w::x".
   */
  public String ns(String tag) { return tag.indexOf(":") > 0 ? tag : ns() + tag; }
  
  public boolean is(Taggable... tags) { 
    String nsTag = nsTag();
    for (Taggable tag : tags) {
      if (nsTag.equals(ns(tag.tag())))
        return true; 
    }
    return false;
  }
  
  @Override
  public boolean is(String... tags) { 
    String nsTag = nsTag();
    for (String tag : tags) {
      if (nsTag.equals(ns(tag)))
        return true; 
    }
    return false;
  }
  
  @Override
  public String id() { return id; }
  public boolean isModified() { return isModified; }
  public void setModified(boolean value) { isModified = value; }
  public void show() { setVisibility(true); }
  public void hide() { setVisibility(false); }

  @Override
  public boolean isVisible() { return isVisible; }
  public void setVisibility(boolean value) { isVisible = value; }
  
  @Override
  public void command(Command cmd) { }
  
  /* ------------------------------------------------------ */
  /* Parsing                                                */
  /* ------------------------------------------------------ */
  @Override
  public synchronized Collection<? extends MsNode> children() { 
    return nodes; 
  }

  @Override
  public MsNode parent() { 
    return (MsNode)parent; 
  }
  @Override
  public XmlSerializer xmlizer() {
    return this;
  }
  @Override
  public Collection<? extends MsNode> writeAttributes(XmlWriter w) {
    return children();
  }
  /* ------------------------------------------------------ */
  @Override
  public void readAttributes(XmlReader xml) {
    // Keys are stored as the reader reports them, not passed through ns(). An attribute without a
    // value is stored as "".
    for (String key : xml.attributeNames())
      attributes.put(key, xml.attribute(key, ""));
  }

  @Override
  public XmlChild newChild(XmlReader xml) {
    // An empty tag yields no node; any other element becomes a plain MsNode attached to this
    // parent.
    return (xml.tag().isEmpty()) ?  null : new MsNode(xml.tag(), this);
  };
  @Override
  public void endChild(XmlChild child) {
    // The reader passes null once all children of this element have been read, which triggers
    // xmlChildrenLoaded. Otherwise the finished child is added.
    if (child == null)
      xmlChildrenLoaded();
    else
      endMsChild((MsNode)child);
  };
  public void endMsChild(MsNode child) { add(child); }
  public void xmlChildrenLoaded() { }
  
  public <T extends MsNode> T add(T child) { 
    // Adding a node that is already in the list changes nothing, so repeated calls do not
    // duplicate it.
    if (nodes.has(child))
      return child;
    child.setParent(this);
    nodes.add(child); 
    // The key is computed after setParent, so a child whose prefix is not yet cached inherits it
    // from this node.
    hashs.put(child.nsTag(), child); 
    return child; 
  }
  
  /* ------------------------------------------------------ */
  /* NameSpace Accessors                                    */
  /* ------------------------------------------------------ */
  public String ns(Object tag) { return ns() + tag.toString(); }
  public String ns() {
    if (ns != null)
      return ns;
    
    MsNode parent = parent();
    // Inherits the parent's prefix and caches it; a parent prefix of "w" becomes "w:". A node
    // without a parent gets "".
    ns = (parent == null) ? "" : parent.ns();
    if (!ns.isEmpty() && !ns.endsWith(":"))
      ns += ":";
    return ns;
  }

  public String nsXml(Object tag) { return nsXml() + tag.toString(); }
  public String nsXml() {
    // The prefix comes from the owning document's nsXml field, "xml:" by default, or "" when the
    // node has no document.
    MsDocument parent = document();
    return (parent == null) ? "" : parent.nsXml();
  }
  
  public MsDocument document() {
    if (cachedDocument != null)
      return cachedDocument;
    // Walks up through the parents until a node whose document() returns itself, which is what
    // MsDocument does.
    return cachedDocument = (parent == null) ? null : parent().document();
  }
  public ExcelDocument excelDocument() {
    MsDocument doc = document();
    return (doc instanceof ExcelDocument) ? (ExcelDocument)doc : null;
  }
  
  public WDocument wordDocument() {
    MsDocument doc = document();
    return (doc instanceof WDocument) ? (WDocument)doc : null;
  }
  
  /* ------------------------------------------------------ */
  /* Scene Graph                                            */
  /* ------------------------------------------------------ */
  @Override
  public Bounds3 bounds() { 
    Bounds3 bounds = null;
    for (MsNode n : children())
      bounds = (bounds == null) ? n.bounds().copy() : bounds.include(n.bounds());
    return (bounds == null) ? new Bounds3() : bounds; 
  }

  public void transform(AffineTransform xfrm) {
    for (MsNode node : children())
      node.transform(xfrm);
  }
  
  /* ------------------------------------------------------ */
  /* Other                                                  */
  /* ------------------------------------------------------ */
  @Override
  public String sticker() { 
    return tag() + " - " + getClass().getSimpleName(); 
  }
  @Override
  public String toString() { 
    return tag + " " + attributes.toString(); 
  }
  public MsNode copy() { return this; }

  public void copyTo(MsNode dst) {
    super.copyTo(dst);
    dst.isModified = isModified;
    dst.isVisible = isVisible;
  }
  /* ------------------------------------------------------ */
  public void freeMemory() { 
    for (MsNode child : children()) 
      child.freeMemory(); 
  }
  public MsNode refresh() { return this; }
  /* ------------------------------------------------------ */
  public void dispose() {
    // Children are disposed depth-first before the list is cleared and the node is detached from
    // its parent.
    for (MsNode node : children())
      node.dispose();
    children().clear();
    parent = null;
  }
  /* ------------------------------------------------------ */
  public boolean delete() { 
    return (parent == null) ? false : parent().delete(this); 
  }
  public boolean delete(MsNode child) { 
    // Removing from children() also rebuilds the tag map from the remaining children.
    if (children().remove(child)) {
      // The map is rebuilt in list order, so for repeated tags the last remaining child again
      // holds the map slot.
      hashs = new NodeMap();
      for (MsNode n : nodes)
        hashs.put(n.nsTag(), n);
      // The removed child is disposed, which also clears its own subtree.
      child.dispose();
      return true;
    }
    return false;
  }

  /* ------------------------------------------------------ */
  /* Utilities                                              */
  /* ------------------------------------------------------ */
  public static boolean isBoolOn(String str) {
    // Null, empty, "0", and "off" or "false" in any case are false; any other text is true.
    return !(str == null || str.isEmpty() || str.equalsIgnoreCase("off")
        || str.equalsIgnoreCase("false") || str.equals("0"));
  }
  
}
