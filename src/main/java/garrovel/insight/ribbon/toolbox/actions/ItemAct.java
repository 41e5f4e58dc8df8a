/*
 * Toggles list-item marking on each selected group node. A group whose "item" attribute is "none"
 * has that attribute cleared. Any other group gets "item" set to "none" and its "list" attribute
 * cleared. Selected nodes that are not groups are skipped.
 */
package garrovel.insight.ribbon.toolbox.actions;

import javafx.scene.input.KeyCode;

import garrovel.common.Log;
import garrovel.insight.core.FxRibbonAction;
import garrovel.insight.ribbon.toolbox.ToolboxRibbon;
import garrovel.ocd.OCD;
import garrovel.ocd.object.OCDGroup;
import garrovel.ocd.object.OCDNode;

public class ItemAct extends FxRibbonAction<ToolboxRibbon>
  {

  //// CONSTRUCTOR //////////////////////////////////////////////////////////

  public ItemAct(ToolboxRibbon ribbon)
    {
    super(ribbon,"Toggle List Item");
    ctrlAccelerator(KeyCode.E);
    }

  @Override
  public void act()
    {
    for (OCDNode node : tab.pager().selected())
      {
      if (OCD.isGroup(node))
        {
        Log.debug(this,".act - "+node);
        OCDGroup group = (OCDGroup)node;
        if (group.has("item","none"))
          {
          group.clear("item");
          // Both branches end by setting groupID to -1 after the attribute change.
          group.groupID = -1;
          }
        else
          {
          group.set("item","none");
          group.clear("list");
          // Only the setting branch calls needID, and it does so before the groupID reset.
          group.needID();
          group.groupID = -1;
          }
        }
      }
    }
  }
