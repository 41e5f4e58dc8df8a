/*
 * Popup action labelled Remove Clipping, with no icon, that executes its command with the fixed
 * argument "c0" when a page is shown.
 */
package garrovel.ocd.enlighter.ribbon.edit.popup;

import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.ribbon.edit.RibbonEdit;

/**
 * The action to remove a clipping.
 */
public class RemoveClipA3 extends EnlighterAction<RibbonEdit>
{
  
  
  public RemoveClipA3(RibbonEdit src) {
    super(src, "clipping:", "Remove Clipping", "", null);
  }
  
  @Override
  public void syncAct()
  {
    if(env.board.page!=null)
      src.commands.execute(command(), (Object) "c0");
  }
  
}
