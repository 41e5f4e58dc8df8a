/*
 * Builds a preface with one document title paragraph, official date paragraphs and plain
 * paragraphs. The title is assembled across calls: each new piece is joined to the text collected
 * so far, and the whole title is parsed again into the same docTitle node. inflateDocumentTitle
 * only logs titles containing "(" and appends them either way.
 */
package garrovel.format.akomantoso;

import java.util.HashMap;

import garrovel.common.Log;

import unnamed.WordToAkomaUtils;

public class AkomaPreface extends AkomaEntry
{
  public static final String TAG = "preface";

  /**
   * The full title text so far; parsing starts from this, not from the node's children.
   */
  private String titleText = "";
  private AkomaGenericNode docTitleNode = null;

  public AkomaPreface(AkomaEntry parent)
  {
    super(TAG, parent);
  }

  //-----------------------------------------------------------

  public void inflateDocumentTitle(String text, HashMap<String, AkomaHierarchyEntry> hierarchyMap)
  {
    if (text.lastIndexOf("(")>=0)
    {
      Log.info(this, "garrovel.common.format.akomantoso.AkomaPreface: title previoulsy cropped >> " + text);
      appendTitle(text, hierarchyMap);
    }
    else
    {
      appendTitle(text, hierarchyMap);
    }
  }

  /**
   * Appends text to the document title and rebuilds the title node.
   */
  private final void appendTitle(String value, HashMap<String, AkomaHierarchyEntry> hierarchyMap)
  {
    // The p and docTitle nodes are created once; later calls reuse them.
    if (docTitleNode==null)
    {
      AkomaGenericNode p = new AkomaGenericNode("p", this);
      docTitleNode = new AkomaGenericNode("docTitle", p);
    }

    // Example: "Act" then "on Scope" gives "Act on Scope". The old children are cleared so the
    // full text is not parsed twice.
    if (titleText.length()>0)
    {
      value = titleText + " " + value;
      docTitleNode.children.clear();
    }

    titleText = value;
    WordToAkomaUtils.parseInlineMarkup(docTitleNode, titleText, hierarchyMap);
  }

  //-----------------------------------------------------------

  public void setFullOfficialDate(String day, String month, String year)
  {
    // Each call adds a new paragraph for the date.
    OfficialDateWriter.write(new AkomaGenericNode("p", this), day, month, year);
  }

  //-----------------------------------------------------------

  public void setFullOfficialDateWithReference(String day, String month, String year, HashMap<String, AkomaHierarchyEntry> hierarchyMap)
  {
    WordToAkomaUtils.addPublishingDate(this, day, month, year, hierarchyMap);
  }

  //-----------------------------------------------------------

  public void addParagraph(String text)
  {
    new AkomaGenericNode("p", this).cdata = text;
  }

  //-----------------------------------------------------------

  public boolean hasTitle()
  {
    // True once any title text has been added.
    return docTitleNode!=null;
  }

  //-----------------------------------------------------------
}
