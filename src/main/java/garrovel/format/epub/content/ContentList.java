/*
 * Keeps an ordered list of content entries, each wrapping one paintable, alongside a string filter
 * of the paintables' ids; both adding and replacing a paintable feed that filter.
 */
package garrovel.format.epub.content;

import garrovel.common.collection.DocumentList;
import garrovel.common.collection.StringFilter;
import garrovel.ocd.object.OCDPaintable;

public class ContentList extends DocumentList<ContentEntry> {

  public StringFilter idIndex = new StringFilter();
  
  /**
   * Returns null and adds nothing for a null paintable.
   */
  public ContentEntry addPaintable(OCDPaintable paintable) {
    ContentEntry entry = null;
    if( paintable != null ) {
      entry = new ContentEntry( paintable );
      indexPaintable(paintable);
      add( entry );
    }
    return entry;
  }

  public void updatePaintable(ContentEntry entry, OCDPaintable paintable) {
    entry.setPaintable(paintable);
    // keep the id index updated
    indexPaintable(paintable);
  }

  private ContentList indexPaintable(OCDPaintable paintable) {
    if( paintable != null ) {
      idIndex.add( paintable.id() );
    }
    return this;
  }
}
