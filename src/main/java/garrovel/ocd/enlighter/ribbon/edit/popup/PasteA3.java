/*
 * Popup action, bound to Ctrl+V, that passes its command with the argument "selection" to the
 * ribbon's command executor when a page is shown.
 */
package garrovel.ocd.enlighter.ribbon.edit.popup;

import java.awt.event.KeyEvent;

import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.ribbon.edit.RibbonEdit;
import garrovel.ocd.enlighter.ribbon.edit.icons.IconsEdit;

/**
 * The action to paste into the selection.
 */
public class PasteA3 extends EnlighterAction<RibbonEdit>
{
  
  
  public PasteA3(RibbonEdit src) {
    super(src, "paste", "Paste", "", IconsEdit.class, "paste-24.png");
    setCtrlAccelerator(KeyEvent.VK_V);
  }
  
  @Override
  public void syncAct()
  {
    // With no page on the board, the action does nothing.
    if(env.board.page!=null)
      src.commands.execute(command(), (Object) "selection");
  }
  
}
