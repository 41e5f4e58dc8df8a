/*
 * Undo entry for a node's extent. restore makes the node the tab's interactive node and applies
 * either the undo line or the redo line to the editing area this returns.
 */
package garrovel.ocd.enlighter.ribbon.edit.undo;

import garrovel.common.collection.ModeChange;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.object.OCDNode;

import unnamed.LineSegment;

public class UndoExtent extends ModeChange
{

  public RibbonTab tab;
  public OCDNode node;
  /**
   * Applied on redo; undoLine is applied on undo.
   */
  public LineSegment redoLine;
  public LineSegment undoLine;

  public UndoExtent(RibbonTab tab, OCDNode node, LineSegment redo, LineSegment undo)
  {
    this.tab = tab;
    this.node = node;
    this.redoLine = redo;
    this.undoLine = undo;
  }
  
  @Override
  public void restore(boolean undo)
  {
    tab.setInteractiveNode(node).updateExtent(undo ? this.undoLine : redoLine);
  }


  // ############################################
  //
  // UTIL
  //
  // ############################################
  
  public String toString()
  {
    // Shows only the undo line.
    return "UndoExtent["+undoLine+"]";
  }


}
