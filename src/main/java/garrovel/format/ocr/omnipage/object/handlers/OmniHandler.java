/*
 * Base for a keyed collection of a document's archive entries. Entries sit in an ordered key-value
 * list under their entry filename, and children, values and iteration all read that same list.
 * Subclasses supply addEntry to build an entry from an archive file.
 */
package garrovel.format.ocr.omnipage.object.handlers;

import java.util.Collection;
import java.util.Iterator;

import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.EntryMap;
import garrovel.common.xml.NodeCollection;
import garrovel.format.ocr.omnipage.object.OmniDocument;
import garrovel.format.ocr.omnipage.object.OmniEntry;
import garrovel.format.ocr.omnipage.object.OmniNode;

import unnamed.ArchiveFile;

abstract public class OmniHandler<T extends OmniEntry> extends OmniNode implements Iterable<T> {
  protected int memorySize = -1;
  protected  BaseValueList<T> map = new BaseValueList<>();
  protected OmniDocument document;

  public OmniHandler(  Object parent,  OmniDocument doc) {
    super(parent,doc);
    this.document = doc;
  }

  /**
   * The node collection is rebuilt from the map on each call, so it reflects entries added or
   * removed since.
   */
  @Override
  public NodeCollection children() {
    NodeCollection nodes = new NodeCollection();
    for ( OmniEntry e : map.values()) {
      nodes.add(e);
    }
    return nodes;

  }

  public boolean has( String key) {
    return map.has( key);
  }
  /**
   * Alias for has.
   */
  public boolean contains(String key) {
    return has(key);
  }

  
  public T get( String key) {
    return map.get( key);
  }

  
  /**
   * Besides storing the member under its entry filename, this makes the handler the member's
   * parent.
   */
  public T add( T member) {
    map.put( member.entryFilename(), member);
    member.setParent(this);
    return member;
  }

  
  /**
   * Removal goes by the member's entry filename, so it removes whatever entry is stored under that
   * key.
   */
  public T remove( T member) {
    return map.remove( member.entryFilename());
  }

  public  T remove( String key) {
    return map.remove( key);
  }

  public abstract T addEntry(ArchiveFile e);


  public Collection<T> values() {
    return map.values();
  }

  @Override
  public OmniHandler clear() {
    this.map.clear();
    return this;
  }

  
  public EntryMap<String, T> map() {
    return map;
  }

  @Override
  public OmniDocument document() {
    return document;
  }

  @Override
  
  public Iterator<T> iterator() {
    return map.values().iterator();
  }
}
