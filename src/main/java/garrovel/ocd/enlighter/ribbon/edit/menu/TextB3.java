/*
 * Ribbon button that, when a page is open, starts a selector drag. If the selection is not
 * cancelled, it adds a TextArea over the selected extent, backed by a new OCDFlow on the page's
 * content.
 */
package garrovel.ocd.enlighter.ribbon.edit.menu;

import garrovel.ocd.enlighter.EnlighterButton;
import garrovel.ocd.enlighter.ribbon.Selector;
import garrovel.ocd.enlighter.ribbon.edit.RibbonEdit;
import garrovel.ocd.enlighter.ribbon.edit.TextArea;
import garrovel.ocd.enlighter.ribbon.edit.icons.IconsEdit;
import garrovel.ocd.object.OCDFlow;

public class TextB3 extends EnlighterButton<RibbonEdit>
{
  public TextB3(RibbonEdit env)
  {
    super(env, "NewText", "", "New text", IconsEdit.class, "new-text-24.png");
  }

  @Override
  public void syncAct()
  {
    if (env.board.page == null)
    {
      return;
    }

    src.selector.start(new Selector.Listener()
    {
      @Override
      public void selectionDone(Selector source, boolean cancelled)
      {
        if (cancelled)
        {
          return;
        }

        // The page is read again from env.board when the selection ends, not when the button was
        // clicked.
        src.newArea(new TextArea(src, source.extent(), new OCDFlow(env.board.page.content())));
      }
    });
  }
}
