/*
 * Toggles the "sub" value of the "list" attribute on each selected group node for which
 * hasWithout("item","none") holds. Other nodes are left alone, and each toggled group has its
 * groupID reset to -1.
 */
package garrovel.insight.ribbon.toolbox.actions;

import javafx.scene.input.KeyCode;

import garrovel.insight.core.FxRibbonAction;
import garrovel.insight.ribbon.toolbox.ToolboxRibbon;
import garrovel.ocd.OCD;
import garrovel.ocd.object.OCDGroup;
import garrovel.ocd.object.OCDNode;

public class SublistAct extends FxRibbonAction<ToolboxRibbon>
  {

  //// CONSTRUCTOR //////////////////////////////////////////////////////////

  public SublistAct(ToolboxRibbon ribbon)
    {
    super(ribbon,"Set/Unset Sublist");
    ctrlAccelerator(KeyCode.A);
    }

  @Override
  public void act()
    {
    for (OCDNode node : tab.pager().selected())
      {
      if (OCD.isGroup(node))
        {
        OCDGroup group = (OCDGroup)node;
        if (group.hasWithout("item","none"))
          {
          group.toggle("list","sub");
          group.groupID = -1;
          }
        }
      }
    }
  }
