/*
 * Popup action, bound to Ctrl+C, that passes its command with the argument "selection" to the
 * ribbon's command executor when a page is shown.
 */
package garrovel.ocd.enlighter.ribbon.edit.popup;

import java.awt.event.KeyEvent;

import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.ribbon.edit.RibbonEdit;
import garrovel.ocd.enlighter.ribbon.edit.icons.IconsEdit;

/**
 * The action to copy the selection.
 */
public class CopyA3 extends EnlighterAction<RibbonEdit>
{
  
  
  public CopyA3(RibbonEdit src) {
    super(src, "copy", "Copy", "", IconsEdit.class, "copy-24.png");
    setCtrlAccelerator(KeyEvent.VK_C);
  }
  
  @Override
  public void syncAct()
  {
    // With no page on the board, the action does nothing.
    if(env.board.page!=null)
      src.commands.execute(command(), (Object) "selection");
  }
  
}
