/*
 * Popup action, bound to the Delete key, that passes its command with the argument "selection" to
 * the ribbon's command executor when a page is shown.
 */
package garrovel.ocd.enlighter.ribbon.edit.popup;

import java.awt.event.KeyEvent;

import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.ribbon.edit.RibbonEdit;
import garrovel.ocd.enlighter.ribbon.edit.icons.IconsEdit;

/**
 * The action to delete the selection.
 */
public class DeleteA3 extends EnlighterAction<RibbonEdit>
{
  
  
  public DeleteA3(RibbonEdit src) {
    super(src, "delete", "Delete", "", IconsEdit.class, "trash-24.png");
    setAccelerator(KeyEvent.VK_DELETE);
  }
  
  @Override
  public void syncAct()
  {
    // With no page on the board, the action does nothing.
    if(env.board.page!=null)
      src.commands.execute(command(), (Object) "selection");
  }
  
}
