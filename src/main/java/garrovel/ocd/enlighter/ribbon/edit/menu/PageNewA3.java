/*
 * Ribbon action that asks where a new page should go, offering after, before, cover or back
 * placement. When an option is chosen, it logs the choice, loads the current page into memory and
 * refreshes the view.
 */
package garrovel.ocd.enlighter.ribbon.edit.menu;

import garrovel.common.Log;
import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.enlighter.ribbon.media.icons.IconsMedia;
import garrovel.ocd.object.OCDPage;

import unnamed.BaseDialog;
import unnamed.Localised;

public class PageNewA3 extends EnlighterAction<RibbonTab>
{
  public PageNewA3(RibbonTab env)
  {
    super(env, Localised.translate("New Page"), IconsMedia.class, "page-add-32.png");
  }

  @Override
  public void act()
  {
    // No dialog is shown when no page is current.
    OCDPage page = env.page();
    if (page == null)
    {
      return;
    }

    Localised afterPage = new Localised("after this page");
    Localised beforePage = new Localised("before this page");
    Localised coverPage = new Localised("as cover page");
    Localised backPage = new Localised("as back page");

    // Returns the chosen Localised option, or null when the dialog is dismissed; in that case the
    // action ends without a refresh.
    Object babel = BaseDialog.showInputDialog(env.gui, icon(),
      Localised.translate("Create New Page"), Localised.translate("Where do you want to add your new page?"),
      afterPage, beforePage, coverPage, backPage);
    if (babel == null)
    {
      return;
    }

    if (afterPage.isEqualTo(babel))
    {

    }
    Log.debug(this, ".act - babel=" + babel);

    page.ensureInMemory();

    src.refresh();
  }
}
