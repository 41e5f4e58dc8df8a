/*
 * Menu action that asks the environment's undo stack to undo its latest change, then refreshes the
 * edit ribbon.
 */
package garrovel.ocd.enlighter.ribbon.edit.menu;

import garrovel.common.gui.icons.CanvasIcon;
import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.ribbon.edit.RibbonEdit;
import garrovel.ocd.enlighter.ribbon.edit.icons.IconsEdit;

/**
 * The action to undo a change. 
 */
public class UndoA3 extends EnlighterAction<RibbonEdit>
{
  public UndoA3(RibbonEdit src) {
    super(src, "undo", "", "Undo", new CanvasIcon(IconsEdit.class, "undo-24.png"));
  }
  
  @Override
  public void act()
  {
    src.env.undoStack.undo();
    // Runs after the undo so the undo and redo buttons match the stack's new state.
    src.refreshUndoRedoBt();
  }
  
}
