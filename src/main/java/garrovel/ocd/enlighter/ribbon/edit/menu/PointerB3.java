/*
 * Ribbon button that cancels the selector's current selection, and does nothing when no page is
 * open.
 */
package garrovel.ocd.enlighter.ribbon.edit.menu;

import garrovel.ocd.enlighter.EnlighterButton;
import garrovel.ocd.enlighter.ribbon.edit.RibbonEdit;
import garrovel.ocd.enlighter.ribbon.edit.icons.IconsEdit;

public class PointerB3 extends EnlighterButton<RibbonEdit>
{
  public PointerB3(RibbonEdit env)
  {
    super(env, "BackToPointer", "", "Back to pointer", IconsEdit.class, "pointer-24.png");
  }

  @Override
  public void syncAct()
  {
    if (env.board.page == null)
    {
      return;
    }

    src.selector.cancel();
  }
}
