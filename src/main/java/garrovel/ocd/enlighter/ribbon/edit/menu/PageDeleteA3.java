/*
 * Ribbon action that works on the current page: it loads the page into memory, removes from the
 * model every sample whose ID matches a text block on that page, and then refreshes the view.
 */
package garrovel.ocd.enlighter.ribbon.edit.menu;

import java.awt.event.ActionEvent;

import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.OldEnvironment;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.enlighter.ribbon.media.icons.IconsMedia;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDTextBlock;

public class PageDeleteA3 extends EnlighterAction<RibbonTab>
{
  public PageDeleteA3(RibbonTab env)
  {
    super(env, "Delete Page", IconsMedia.class, "page-delete-32.png");
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    doIt(env);
    src.refresh();
  }

  /**
   * Static, so it runs with any OldEnvironment; when no page is current it does nothing.
   */
  public static void doIt(OldEnvironment env)
  {
    OCDPage page = env.page();
    if (page == null)
    {
      return;
    }

    // Loaded before content() is iterated, so the block list comes from the in-memory page.
    page.ensureInMemory();

    // delete all text blocks
    for(OCDTextBlock tb : page.content().blocks())
    {
      env.model().removeSampleByID(tb.id());
    }
  }
}
