/*
 * Wraps each row of an OCDTable in a LegalReference and shifts their minX to be relative to the
 * leftmost unranked row, hiding redundant headings near that edge. groupRows then walks the rows
 * with a caller-owned stack of resolved entries, so unnamed rows inherit the resolvedName of the
 * entry they are indented under. extract chains both steps.
 */
package unnamed;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.ocd.object.OCDTable;

public class TableRowGrouper {

  public OCDTable table; 
  public LegalReference[] rows; 
  /**
   * Smallest minX of the rows without a rank; stays Integer.MAX_VALUE when every row has one.
   */
  public double minY = Integer.MAX_VALUE;
  
  public TableRowGrouper(OCDTable table, String documentId, int fallbackPage) {
    this.table = table;
    table.pack(4);
    if (table.maxColIndex() > 3) {
      Log.debug(this,".extract- max col index="+table.maxColIndex()+", page="+table.pageNb());
    }
    rows = new LegalReference[table.rows()];
    for (int i=0; i<rows.length; i++) {
      rows[i] = new LegalReference(table, i, documentId, fallbackPage);
      // save mininum x position of all non numbered entries (0-entry occupy Entry for smallest section for example)
      if (!rows[i].hasRank() && rows[i].minX < minY) minY = rows[i].minX;
    }
    for (LegalReference section : rows) {
      section.minX -= minY; // update mininum positions to be relative to left table border 
      if (!section.hasRank() && section.hasTitle && section.hasKey && section.minX < 4) {
        section.hidden = true; // redundant headings for eventual displays
      }
    }
  }

  
  public TableRowGrouper groupRows(DocumentList<LegalReference> documents) {
    for (LegalReference section : rows) {
      if (section.hasRank()) {
        // A ranked row empties the stack.
        documents.clear();
      } else {
        LegalReference lastSection = documents.last();
        boolean hasShortKey = section.resolvedName !=null; 
        // Keyed rows pop entries that are not at least 4 left of them, while other rows pop only
        // entries more than 4 to their right. Example: with the top entry at 20 and a row at 18, a
        // keyed row pops it, but an unkeyed one inherits from it.
        double tolerance = hasShortKey ? -4 : 4;
        while (lastSection != null && section.minX + tolerance < lastSection.minX) {
          documents.removeLast();
          lastSection = documents.last();
        }
        // Only keyed rows marked resolved are pushed.
        if (hasShortKey && section.resolved) documents.add(section);
        if (!hasShortKey) {
          lastSection = documents.last();
          if (lastSection != null) section.resolvedName = lastSection.resolvedName;
        }
      }
    }
    return this;
  }


  public static TableRowGrouper extract(OCDTable table, String documentId, int fallbackPage,  DocumentList<LegalReference> documents) {
    return new TableRowGrouper(table, documentId, fallbackPage).groupRows(documents);
  }
  
  
  
}
