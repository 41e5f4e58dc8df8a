/*
 * Ribbon button that builds its own duplicate-viewbox action and exposes it as a public field.
 * When pressed while a page is shown, it starts the edit tab's selector with a listener.
 */
package garrovel.ocd.enlighter.ribbon.edit.popup;

import garrovel.common.gui.icons.CanvasIcon;
import garrovel.ocd.enlighter.EnlighterButton;
import garrovel.ocd.enlighter.ribbon.Selector;
import garrovel.ocd.enlighter.ribbon.edit.RibbonEdit;
import garrovel.ocd.enlighter.ribbon.media.icons.IconsMedia;

public class ViewboxB3 extends EnlighterButton<RibbonEdit>
{
  private static CanvasIcon icon = new CanvasIcon(IconsMedia.class, "viewbox-24.png");
  public final ViewboxA3 action;
  private RibbonEdit tab;

  public ViewboxB3(RibbonEdit src)
  {
    super(src, "SetViewbox", "", "Set Viewbox", icon);
    // Pressing this button does not run the action; other code reaches it through this field.
    this.action = new ViewboxA3(src);
    this.tab = src;
  }
  
  @Override
  public void syncAct()
  {
    // With no page on the board, the selector is not started.
    if(env.board.page!=null)
    {
      tab.selector.start(new Selector.Listener()
      {
        @Override
        public void selectionDone(Selector selector, boolean accepted)
        {
          if(accepted)
          {
          }
        }
      });
    }
  }
}
