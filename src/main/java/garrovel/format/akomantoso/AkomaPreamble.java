/*
 * Builds a preamble from an optional blockList, made of a listIntroduction followed by items, and
 * from formula paragraphs. Whichever of addIntroducer or addItem runs first creates the blockList
 * lazily. Only addIntroducer sets its id and listId, so items take listId into their ids and use
 * the default 1 if no introducer came first. Both addItem overloads share one item counter. They
 * differ in how the item text is built: by linked terms or by paragraph style.
 */
package garrovel.format.akomantoso;

import java.util.HashMap;

import garrovel.common.collection.DocumentList;
import garrovel.projects.fedlex.akoma.LinkedNode;

import unnamed.Bounds3;

public class AkomaPreamble extends AkomaEntry
{
  public static final String TAG = "preamble";

  private AkomaGenericNode blockList;
  /**
   * The list number used in the blockList id and in every item id.
   */
  private int listId = 1;
  /**
   * Counts items across both addItem overloads to number the item ids.
   */
  private int itemCount = 0;
  private AkomaGenericNode formulaNode;
  private AkomaGenericNode introductionNode;

  public AkomaPreamble(AkomaEntry parent)
  {
    super(TAG, parent);
  }

  //-----------------------------------------------------------

  public void addIntroducer(String text, int listIndex)
  {
    if (blockList==null)
    {
      blockList = new AkomaGenericNode("blockList", this);
      listId = listIndex;
      blockList.addAttribute("id", "lst" + listId);
    }

    // All introducer paragraphs share one listIntroduction node.
    if (introductionNode==null)
    {
      introductionNode = new AkomaGenericNode("listIntroduction", blockList);
    }

    AkomaGenericNode p = new AkomaGenericNode("p", introductionNode);
    AkomaGenericNode introducer = new AkomaGenericNode("docIntroducer", p);
    String value = text.trim();
    // Example: "Text," becomes a docIntroducer holding "Text" followed by a sibling text node
    // holding ",".
    if (value.endsWith(","))
    {
      // keep the trailing comma outside the introducer
      new AkomaGenericNode("", introducer).cdata = value.substring(0, value.length()-1);
      new AkomaGenericNode("", p).cdata = value.substring(value.length()-1);
    }
    else
    {
      introducer.cdata = value;
    }
  }

  //-----------------------------------------------------------

  public void addItem(String text, Bounds3 bounds, DocumentList<LinkedNode> linked, HashMap<LinkedNode, Integer> linkIndexes, int nextIndex, HashMap<String, AkomaHierarchyEntry> hierarchyMap)
  {
    // Incremented before use, so the first item is numbered 1, with the id "lst1-itm1" when listId
    // is 1.
    itemCount++;

    if (blockList==null)
    {
      blockList = new AkomaGenericNode("blockList", this);
    }

    AkomaLinkedEntry item = new AkomaLinkedEntry("item", blockList);
    item.addAttribute("id", "lst" + listId + "-itm" + itemCount);
    item.addParagraph(text, bounds, linked, linkIndexes, nextIndex, hierarchyMap);
  }

  //-----------------------------------------------------------

  public void addItem(String text, String style, HashMap<String, AkomaHierarchyEntry> hierarchyMap)
  {
    itemCount++;

    if (blockList==null)
    {
      blockList = new AkomaGenericNode("blockList", this);
    }

    AkomaLinkedEntry item = new AkomaLinkedEntry("item", blockList);
    item.addAttribute("id", "lst" + listId + "-itm" + itemCount);
    item.addParagraph(text, style, hierarchyMap);
  }

  //-----------------------------------------------------------

  public void inflateFormula(String text)
  {
    if (formulaNode==null)
    {
      // One formula node, created on first use, holds every formula paragraph.
      formulaNode = new AkomaGenericNode("formula", this);
    }

    new AkomaGenericNode("p", formulaNode).cdata = text;
  }

  //-----------------------------------------------------------
}
