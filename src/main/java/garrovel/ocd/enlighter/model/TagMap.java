package garrovel.ocd.enlighter.model;

import java.util.Collection;

import garrovel.common.collection.NamedMap;
import garrovel.common.graphics.Color3;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlSerializer;

/**
 * map of tags.
 *
 * @see Tag
 */
public class TagMap extends NamedMap<Tag> implements XmlChild, XmlSerializer {
  public static final String STYLE_HTML = "HTML";
  public static final String STYLE_WORD = "Word";
  public static final String STYLE_GARROVEL = "Garrovel";
  public static final String STYLE_FEDLEX = "Fedlex";
  
  
  public OCDModel model;
  
  
  public TagMap(OCDModel model) {
    super("Tags");
    this.model = model;
  }
  
  
  /**
   * Only the four known style names reset the map; a null or unknown name leaves the current tags
   * untouched.
   */
  public void setType(String type) {
    if (type == null) return;
    switch (type) {
      case STYLE_WORD:
      case STYLE_GARROVEL:
      case STYLE_HTML:
      case STYLE_FEDLEX:
        clear();
        addType(type);
        break;
    }
  }
  
  /**
   * Merges a preset into the current tags; because need is used, labels already present keep their
   * existing tag and color.
   */
  public void addType(String type) {
    if (type == null) return;
    
    switch (type) {
      case STYLE_WORD:
        need("Heading", Color3.ORANGE);
        need("Heading 1", Color3.ORANGE_RED);
        need("Heading 2", Color3.AMBER);
        need("Heading 3", Color3.BLUE);
        need("Paragraph", Color3.GREEN_LEAF);
        need("Caption", Color3.AMBER);
        need("Reference", Color3.CHOCOLATE);
        break;
      
      case STYLE_GARROVEL:
        need("Heading 1", Color3.ORANGE_RED);
        need("Heading 2", Color3.AMBER);
        need("Heading 3", Color3.BLUE);
        need("Heading 4", Color3.SC_BLUE);
        need("Heading 5", Color3.ASPARAGUS_GREEN);
        need("Heading 6", Color3.YELLOW_GREEN);
        need("Header", Color3.VIOLET);
        need("Footer", Color3.BURNT_ORANGE);
        need("Paragraph", Color3.GREEN_LEAF);
        need("List", Color3.YELLOW_GREEN);
        need("Separator", Color3.RED);
        break;
      
      case STYLE_HTML:
        need("h1", Color3.ORANGE_RED);
        need("h2", Color3.AMBER);
        need("h3", Color3.BLUE);
        need("p", Color3.GREEN_LEAF);
        break;
  
      case STYLE_FEDLEX:
        need("docTitle", Color3.RED);
        need("title", Color3.ORANGE_RED);
        need("chapter", Color3.AMBER);
        need("article", Color3.BLUE);
        break;
    }
  }
  
  
  
  //region ::= set, index ::=
  
  public void add(Tag tag) {
    // Keyed by the tag's own label, so a tag with an already used label replaces the earlier one.
    put(tag.label, tag);
  }
  
  
  public void addAll(Tag...tags) {
    for (Tag tag : tags) { add(tag); }
  }
  
  
  /**
   * set tags, removes all other tags.
   *
   * @param tags new tags
   */
  public void setAll(Tag...tags) {
    clear();
    addAll(tags);
  }
  
  
  public void setAll(Iterable<Tag> tags) {
    clear();
    for (Tag tag : tags)
      put(tag.label, tag);
  }
  
  
  /**
   * retrieve tag by enumeration index. does not provide fast index or speed.
   * @param index index
   * @return the tag or <tt>null</tt>
   */
  public Tag index(int index) {
    // Walks values() in map order, so the cost grows with the index; a negative or too large index
    // returns null.
    Tag result = null;
    for (Tag tag : values()) {
      if (index == 0) {
        result = tag;
        break;
      }
      index--;
    }
    return result;
  }
  
  //endregion
  
  
  //region ::= need, add ::=
  
  /**
   * create a tag or return the tag with that label.
   * @param label tag label
   * @return new tag, tag with given label or <tt>null</tt>
   */
  public Tag need(String label, Color3 color) {
    Tag result;
    // Empty or null labels never create a tag; a null label falls through to get(null).
    if (label != null && !label.equals("") && !has(label)) {
      result = new Tag(this, label, color);
      put(label, result);
    } else {
      result = get(label);
    }
    return result;
  }
  
  
  /**
   * create a tag regardless of existence of a tag with this label.
   * @param label tag label
   * @param color tag color
   * @return new tag
   */
  public Tag add(String label, Color3 color) {
    // Unlike need, this always builds a new Tag and replaces any tag stored under the same label.
    Tag result = new Tag(this, label, color);
    put(label, result);
    return result;
  }
  
  //endregion
  
  @Override
  public Collection<? extends XmlChild> children() {
    return values();
  }
  
  
  public String[] labels() {
    return keySet().toArray(new String[0]);
  }
  
  
  //region ::= Xml ::=
  
  @Override
  public XmlChild parent() {
    return this.model;
  }
  
  
  /**
   * The parent is fixed to the model given at construction, so this ignores its argument.
   */
  @Override
  public void setParent(XmlChild parent) {
  }
  
  
  @Override
  public String tag() {
    return "tags";
  }
  
  
  @Override
  public XmlSerializer xmlizer() {
    return this;
  }
  
  
  @Override
  public Collection<? extends XmlChild> writeAttributes(XmlWriter out) {
    return children();
  }
  
  
  @Override
  public void readAttributes(XmlReader in) {
    // nothing to do here
  }
  
  
  @Override
  public XmlChild newChild(XmlReader in) {
    // Tags are created empty here and only put into the map in endChild, once their label has been
    // read.
    return new Tag(this);
  }
  
  
  @Override
  public void endChild(XmlChild child) {
    // A parsed tag whose label matches an existing one replaces it.
    if (child != null) {
      Tag tag = (Tag) child;
      put(tag.label, tag);
    }
  }
  
  //endregion
  
  
  //region ::= NamedMap ::=
  
  @Override
  public String sticker() {
    return "Tags";
  }
  
  //endregion
  
  
  @Override
  public TagMap copy() {
    // The copy shares the same model but holds copies of each tag.
    TagMap result = new TagMap(model);
    for (Tag tag : this)
      result.add(tag.copy());
    return result;
  }
}
