/*
 * Ribbon action that redoes a step on the environment's undo stack.
 */
package garrovel.ocd.enlighter.ribbon.edit.menu;

import garrovel.common.gui.icons.CanvasIcon;
import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.ribbon.edit.RibbonEdit;
import garrovel.ocd.enlighter.ribbon.edit.icons.IconsEdit;

public class RedoA3  extends EnlighterAction<RibbonEdit>
{
  public RedoA3(RibbonEdit env)
  {
    super(env, "redo", "", "Redo", new CanvasIcon(IconsEdit.class, "redo-24.png"));
  }

  @Override
  public void act()
  {
    src.env.undoStack.redo();
    // Refreshed after the redo, so the buttons match the stack's new state.
    src.refreshUndoRedoBt();
  }
}
