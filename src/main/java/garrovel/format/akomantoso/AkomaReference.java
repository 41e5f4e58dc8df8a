/*
 * Builds an authorialNote with the id "ath" plus a number, a marker and bottom placement, and
 * splits its text into paragraphs. Each "<br/>" ends a paragraph. Each "<table>…</table>" span is
 * a key into hierarchyMap; the map entry's third child supplies the nodes moved into the note.
 */
package garrovel.format.akomantoso;

import java.util.HashMap;

import garrovel.common.Documented;

public class AkomaReference extends AkomaEntry
{
  public static final String TAG = "authorialNote";
  public static final String BREAK_STRING = "<br/>";
  public static final String TABLE_OPEN_STRING = "<table>";
  public static final String TABLE_CLOSE_STRING = "</table>";

  @Documented
  public String cdata;

  public AkomaReference(AkomaEntry parent, String marker, String text, int number, HashMap<String, AkomaHierarchyEntry> hierarchyMap)
  {
    super(TAG, parent);

    addAttribute("id", "ath" + number);
    addAttribute("marker", marker);
    addAttribute("placement", "bottom");

    // These first searches only decide whether the loop runs; both are searched again at the start
    // of each pass.
    int breakIdx = text.indexOf(BREAK_STRING);
    int tableIdx = text.indexOf(TABLE_OPEN_STRING);

    // split the note into paragraphs at line breaks and inline the referenced tables
    while (breakIdx>=0 || tableIdx>=0)
    {
      breakIdx = text.indexOf(BREAK_STRING);
      tableIdx = text.indexOf(TABLE_OPEN_STRING);
      if (breakIdx<0 && tableIdx<0) break;

      // Handles whichever marker comes first. Example "a<br/>b": "a" becomes a paragraph, and "b"
      // is left for the final paragraph.
      if (tableIdx==-1 || (breakIdx>=0 && breakIdx<tableIdx))
      {
        String cdata = text.substring(0, breakIdx);
        // Blank text before a marker adds no paragraph.
        if (cdata.trim().length()>0) new AkomaGenericNode("p", this).cdata = cdata;
        text = text.substring(breakIdx+BREAK_STRING.length());
      }
      else
      {
        String cdata = text.substring(0, tableIdx);
        if (cdata.trim().length()>0) new AkomaGenericNode("p", this).cdata = cdata;
        int tableEnd = text.indexOf(TABLE_CLOSE_STRING) + TABLE_CLOSE_STRING.length();
        // The whole table span, markers included, is the key. Removing it means each table entry
        // is used only once.
        AkomaNode n = hierarchyMap.remove(text.substring(tableIdx, tableEnd));
        n = n.children.get(2);
        for (AkomaNode node : n.children)
        {
          // The nodes are re-parented and appended here, so the note owns them from now on.
          node.setParent(this);
          children.add(node);
        }
        text = text.substring(tableEnd);
      }
    }

    // Text after the last marker becomes the final paragraph unless it is blank.
    if (text.trim().length()>0) new AkomaGenericNode("p", this).cdata = text;
  }

  //-----------------------------------------------------------
}
