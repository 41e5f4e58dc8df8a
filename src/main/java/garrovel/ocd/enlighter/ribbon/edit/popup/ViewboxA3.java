/*
 * Copies a viewbox annotation from the current page onto pages the user picks. syncAct asks for an
 * id from OCDAnnot.VIEWBOX_IDS. If the current page has that annotation, it stores the
 * annotation's bounds and the id in fields and opens a page chooser with this action as its
 * handler. The chooser calls handlePage with chosen pages, and each call adds a viewbox with the
 * stored bounds and id. It then calls handlePageDone, which clears the board cache and refreshes
 * the ribbon.
 */
package garrovel.ocd.enlighter.ribbon.edit.popup;

import garrovel.common.gui.icons.CanvasIcon;
import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.ribbon.PageChooserPanel;
import garrovel.ocd.enlighter.ribbon.edit.RibbonEdit;
import garrovel.ocd.enlighter.ribbon.edit.icons.IconsEdit;
import garrovel.ocd.object.OCDAnnot;
import garrovel.ocd.object.OCDPage;

import unnamed.Bounds3;
import unnamed.BaseDialog;

/**
 * The action to duplicate a viewbox onto chosen pages.
 */
public class ViewboxA3 extends EnlighterAction<RibbonEdit> implements PageChooserPanel.Handler
{
  private static CanvasIcon icon = new CanvasIcon(IconsEdit.class, "viewbox-24.png");
  /**
   * Set by syncAct before the chooser opens and read by each handlePage call, so they only hold
   * meaning after a successful syncAct.
   */
  private Bounds3 bounds;
  private String viewbox;
  
  public ViewboxA3(RibbonEdit src)
  {
    super(src, "Duplicate Viewbox...", icon);
    
  }
  
  @Override
  public void syncAct()
  {
    OCDPage page = env.board.page;
    viewbox = BaseDialog.showStringDialog(src, icon, "Choose Viewbox", "Please choose a viewbox", "ViewBox", OCDAnnot.VIEWBOX_IDS);
    // If there is no page, the id is cancelled, or the page lacks that viewbox, no chooser opens.
    if(page!=null && viewbox!=null && page.annots().has(viewbox))
    {
      bounds = page.annots().get(viewbox).bounds();
      // choose page
      BaseDialog c = new BaseDialog(env.gui, "Duplicate "+viewbox, true);
      c.panel().addCenter(new PageChooserPanel(c, env.document(), this));
      c.display();
    }
  }

  @Override
  public void handlePage(PageChooserPanel panel, OCDPage page)
  {
    page.annots().addViewboxAnnot(bounds, viewbox);
  }

  @Override
  public void handlePageDone(PageChooserPanel panel)
  {
    env.board.clearCache();
    src.refresh();    
  }


  
}
