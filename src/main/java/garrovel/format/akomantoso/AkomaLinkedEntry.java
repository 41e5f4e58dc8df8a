/*
 * Builds Akoma Ntoso content under an entry from paragraph text in one of two ways: by paragraph
 * style, nesting numbered lists, or by linked terms, turning matches into reference notes. The
 * style path keeps two static parallel stacks of open list styles and list entries. Every instance
 * shares them, so consecutive addParagraph calls continue the same nesting until a paragraph with
 * a non-list style clears them. The link path cuts the text into text and reference segments with
 * splitOnKeyword. It then emits an AkomaReference for each reference segment and an unnamed cdata
 * node for each text segment. Both paths attach their output to the container if one was set,
 * otherwise to this entry.
 */
package garrovel.format.akomantoso;

import java.util.ArrayList;
import java.util.HashMap;

import garrovel.common.collection.DocumentList;
import garrovel.projects.fedlex.akoma.LinkedNode;

import unnamed.WordToAkomaUtils;
import unnamed.Bounds3;

public class AkomaLinkedEntry extends AkomaEntry
{
  /**
   * Target for new paragraphs; while null, paragraphs are added under this entry itself.
   */
  private AkomaEntry container;

  /**
   * Parallel stacks: index i holds a style and the list entry opened for it, so both must always
   * be pushed and popped together. Being static, they persist between calls and across all
   * instances.
   */
  private static ArrayList<String> listStyles = new ArrayList<String>();
  private static ArrayList<AkomaLinkedEntry> listEntries = new ArrayList<AkomaLinkedEntry>();

  /**
   * Segment kinds checked in addText and splitOnKeyword to tell text segments from reference
   * segments.
   */
  private static final int TYPE_TEXT = 0;
  private static final int TYPE_REFERENCE = 1;



  public AkomaLinkedEntry(Object data, AkomaEntry parent)
  {
    super(data, parent);
  }

  //-----------------------------------------------------------

  protected void setContainer(AkomaEntry container)
  {
    this.container = container;
  }

  //-----------------------------------------------------------

  public void addParagraph(String text, String style, HashMap<String, AkomaHierarchyEntry> hierarchyMap)
  {
    // Chooses the parent before any list logic; the list branches may replace it with a list item.
    AkomaEntry parent = container == null ? this : container;

    AkomaListItem li;

    // Only the listed styles take part in list nesting; any other style ends all open lists in the
    // default branch.
    switch (style)
    {
      case "Struktur1":
      case "Struttura1":
      case "Struktur12":
      case "Struktur2":
      case "Struttura2":
      case "Struktur23":
      case "Struktur3":
      case "Struktur4":
      case "Struttura4":
      case "Struktur5":
      case "Struktur18pt":
      case "Struttura18pt":
      case "Struktur28pt":
      case "Struktur38pt":
      case "Struktur138pt":
      case "Struktur139pt":
      case "Absatz-Struktur1":
        String listStyle = "";
        AkomaLinkedEntry list = null;

        // With lists open, the style is mapped to the level it continues, so Struktur12 is looked
        // up as Struktur1 and Struktur23 as Struktur2.
        if (listStyles.size() > 0)
        {
          listStyle = style;

          if (style.equals("Struktur12"))
          {
            listStyle = "Struktur1";
          }
          else if (style.equals("Struktur23"))
          {
            listStyle = "Struktur2";
          }
          else if (style.equals("Absatz-Struktur1"))
          {
            listStyle = "Absatz-Struktur1";
          }

          // If the level is already open, every deeper level above it is popped. Example: stack
          // [Struktur1, Struktur2, Struktur3] with style Struktur1 pops two entries and leaves
          // Struktur1 on top.
          if (listStyles.contains(listStyle))
          {
            // drop nested lists down to the matching style
            for (int i=listStyles.size()-1; i>=0; i--)
            {
              if (listStyles.get(i).equals(listStyle))
              {
                break;
              }
              listStyles.remove(i);
              listEntries.remove(i);
            }

            listStyle = listStyles.get(listStyles.size()-1);
            list = listEntries.get(listEntries.size()-1);
          }
          else
          {
            // A style not on the stack leaves the stack as it is; the top list becomes the parent
            // for the deeper list opened below.
            listStyle = listStyles.get(listStyles.size()-1);
            list = listEntries.get(listEntries.size()-1);
          }
        }

        // Numbered text only: optional leading tabs or spaces, an optional "(", letters or digits,
        // "." or ")", then at least one tab or space. "  a) text" matches, and "text" alone does
        // not.
        if (text.matches("^(\\t| )*\\(?(\\d|\\w)+(\\.|\\))(\\t| )+.*$"))
        {
          // Opens a new level when the style differs from the top level, except when a combined
          // style continues its own first level.
          if (!listStyle.equals(style)
              && !(style.equals("Struktur12") && listStyle.equals("Struktur1"))
              && !(style.equals("Struktur23") && listStyle.equals("Struktur2")))
          {
            AkomaEntry listParent;
            // A combined style opens two levels. Example with no open lists and Struktur12: a list
            // for Struktur1 goes under the parent, an item takes the first number, the style
            // becomes Struktur2, and the next statement opens a Struktur2 list under that item.
            if (style.equals("Struktur12") || style.equals("Struktur23") || style.equals("Absatz-Struktur1"))
            {
              listParent = list == null ? parent : (AkomaEntry)list.children().getLast();
              list = new AkomaLinkedEntry("list", listParent);

              if (style.equals("Struktur12"))
              {
                listStyles.add("Struktur1");
                style = "Struktur2";
              }
              else if (style.equals("Struktur23"))
              {
                listStyles.add("Struktur2");
                style = "Struktur3";
              }
              else
              {
                listStyles.add("Absatz-Struktur1");
                style = "Struktur1";
              }

              listEntries.add(list);
              parent = new AkomaListItem(list);
              text = ((AkomaListItem)parent).setNumber(text);
            }

            // When a list exists, the new list hangs under its last child, which is the most
            // recent item.
            listParent = list == null ? parent : (AkomaEntry)list.children().getLast();
            list = new AkomaLinkedEntry("list", listParent);
            listStyles.add(style);
            listEntries.add(list);
          }
          else if (style.equals("Struktur12") || style.equals("Struktur23") || style.equals("Absatz-Struktur1"))
          {
            String tmpStyle;
            if (style.equals("Struktur12"))
            {
              tmpStyle = "Struktur2";
            }
            else if (style.equals("Struktur23"))
            {
              tmpStyle = "Struktur3";
            }
            else
            {
              tmpStyle = "Struktur1";
            }

            li = new AkomaListItem(list);
            text = li.setNumber(text);

            list = new AkomaLinkedEntry("list", li);
            listStyles.add(tmpStyle);
            listEntries.add(list);
          }

          // Creates the item that holds this paragraph and moves the next number into it. Example
          // "1. a) foo" after a combined style: the first setNumber leaves "a) foo", and this one
          // stores "a)" and leaves "foo".
          parent = new AkomaListItem(list==null ? parent : list);
          text = ((AkomaListItem)parent).setNumber(text);
        }
        else if (list != null)
        {
          parent = (AkomaEntry)list.children().getLast();
        }
        break;

      // A non-list style closes every open list, so the next list style starts a new list under
      // the parent.
      default:
        listStyles.clear();
        listEntries.clear();
        break;
    }

    // Runs for every style; the paragraph goes under whatever parent the list logic chose.
    addText(new AkomaParagraph(parent), text, hierarchyMap);
  }

  //-----------------------------------------------------------

  protected void addText(AkomaEntry parent, String text, HashMap<String, AkomaHierarchyEntry> hierarchyMap)
  {
    // Inline markup parsing is delegated; hierarchyMap is passed through unchanged.
    WordToAkomaUtils.parseInlineMarkup(parent, text, hierarchyMap);
  }

  //-----------------------------------------------------------

  public void addParagraph(String text, Bounds3 bounds, DocumentList<LinkedNode> linked, HashMap<LinkedNode, Integer> linkIndexes, int nextIndex, HashMap<String, AkomaHierarchyEntry> hierarchyMap)
  {
    AkomaEntry parent = container == null ? this : container;
    // The bounds and link collections are passed on for the link-driven split in addText.
    addText(new AkomaParagraph(parent), text, bounds, linked, linkIndexes, nextIndex, hierarchyMap);
  }

  //-----------------------------------------------------------

  protected void addText(AkomaEntry parent, String text, Bounds3 bounds, DocumentList<LinkedNode> linked, HashMap<LinkedNode, Integer> linkIndexes, int nextIndex, HashMap<String, AkomaHierarchyEntry> hierarchyMap)
  {
    // Starts with one text segment holding the whole text; the splits below only ever cut text
    // segments.
    ArrayList<Segment> segments = new ArrayList();
    segments.add(new TextSegment(this, text));

    // Links that already have an index are applied first and keep the index stored for them.
    for (LinkedNode node : linkIndexes.keySet())
    {
      splitOnKeyword(segments, bounds, node, linkIndexes.get(node));
    }

    // Pending links are tried next. A link that split something moves from linked to linkIndexes
    // with the current nextIndex, which then increases. The i-- offsets the removal. The
    // increments stay local to this call.
    for (int i = 0; i < linked.size(); i++)
    {
      LinkedNode node = linked.get(i);
      int n = segments.size();
      splitOnKeyword(segments, bounds, node, nextIndex);

      // A split is detected only by the segment count growing.
      if (n != segments.size())
      {
        linked.remove(i);
        linkIndexes.put(node, nextIndex);
        i--;
        nextIndex++;
      }
    }

    for (int i=0; i<segments.size(); i++)
    {
      Segment segment = segments.get(i);
      // Segments are emitted in order, so references sit between the text pieces they were cut
      // from.
      if (segment.kind==TYPE_REFERENCE)
      {
        ReferenceSegment rs = (ReferenceSegment)segment;
        new AkomaReference(parent, rs.marker, rs.text, rs.number, hierarchyMap);
      }
      else
      {
        // Text segments become tagless nodes carrying only cdata.
        new AkomaGenericNode("", parent).cdata = ((TextSegment)segment).text;
      }
    }
  }

  //-----------------------------------------------------------

  /**
   * Splits text segments at each occurrence of the link's term and inserts a reference segment,
   * unless one of the link's linked nodes lies nearer below the given bounds.
   */
  private void splitOnKeyword(ArrayList<Segment> segments, Bounds3 bounds, LinkedNode lnk, int linkIndex)
  {
    // The link's group string is the term searched for in each text segment.
    String term = lnk.getGroup();

    for (int i=0; i<segments.size(); i++)
    {
      Segment segment = segments.get(i);
      if (segment.kind!=TYPE_REFERENCE)
      {
        TextSegment ts = (TextSegment)segment;
        String text = ts.text;

        // Only the first occurrence in a segment is cut. The i+=2 together with the loop increment
        // skips the remainder segment, so each segment present before the split is cut at most
        // once per call.
        int idx = text.indexOf(term);
        if (idx>=0)
        {
          // Proximity rule: compareY is the distance from bounds down to the link itself, and a
          // link above the bounds counts as infinitely far. Example: bounds.y 100 and link y 150
          // give compareY 50; a linked node at y 120 gives 20 < 50, so the method returns and
          // nothing further is split for this link.
          if (lnk.getLinked().size()>0)
          {
            DocumentList<LinkedNode> linked = lnk.getLinked();
            float compareY = lnk.getBounds().y - bounds.y;
            if (compareY<0) compareY = Float.POSITIVE_INFINITY;
            for (LinkedNode next : linked)
            {
              float y = next.getBounds().y - bounds.y;
              if (y>=0 && y<compareY)
              {
                float d = y;
                return;
              }
            }
          }

          // Cuts the match out: the text before it stays, then the reference segment, then the
          // rest as a new text segment.
          int next = idx + term.length();

          ts.text = text.substring(0, idx);
          segments.add(i + 1, new ReferenceSegment(this, lnk, linkIndex));
          segments.add(i + 2, new TextSegment(this, text.substring(next)));
          i+=2;
        }
      }
    }
  }
}
