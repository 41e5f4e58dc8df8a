/*
 * Deletes every node in the focused pager's current selection, through either the ribbon action or
 * a static entry point that takes any ribbon, and then resets the pager's interactor and updates
 * the ribbon.
 */
package garrovel.insight.ribbon.toolbox.actions;

import garrovel.insight.core.FxRibbon;
import garrovel.insight.core.FxRibbonAction;
import garrovel.insight.render.FxOCDNode;
import garrovel.insight.ribbon.toolbox.ToolboxRibbon;
import garrovel.res.icons.Icon;

public class DeleteAct extends FxRibbonAction<ToolboxRibbon>
  {
  public DeleteAct(ToolboxRibbon r, int rank)
    {
    super(r,"Delete @Del", Icon.PARAGRAPH.get(r.iconSize));
    }

  @Override
  public void act()
    { Delete(tab); }

  public static void Delete(FxRibbon ribbon)
    {
    // On an empty selection nothing runs, not even the ribbon update.
    if (ribbon.pager.focus.selected.isPopulated())
      {
      for (FxOCDNode node : ribbon.pager.focus.selected)
        { node.delete(); }
      // The reset and the update run once, after the whole loop, not once per node.
      ribbon.pager.interactor.reset();
      ribbon.update();
      }
    }

  }
