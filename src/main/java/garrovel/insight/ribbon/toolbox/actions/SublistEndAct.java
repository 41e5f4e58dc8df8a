/*
 * Runs the same pass as the sublist toggle, but for the "end-sub" value of "list". It is limited
 * to selected groups that pass hasWithout("item","none"), and each toggled group has its groupID
 * reset to -1.
 */
package garrovel.insight.ribbon.toolbox.actions;

import javafx.scene.input.KeyCode;

import garrovel.insight.core.FxRibbonAction;
import garrovel.insight.ribbon.toolbox.ToolboxRibbon;
import garrovel.ocd.OCD;
import garrovel.ocd.object.OCDGroup;
import garrovel.ocd.object.OCDNode;

public class SublistEndAct extends FxRibbonAction<ToolboxRibbon>
  {

  //// CONSTRUCTOR //////////////////////////////////////////////////////////

  public SublistEndAct(ToolboxRibbon ribbon)
    {
    super(ribbon,"Set/Unset End Sublist");
    ctrlAccelerator(KeyCode.Y);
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
          group.toggle("list","end-sub");
          group.groupID = -1;
          }
        }
      }
    // Unlike the plain sublist toggle, this action resets the interactor once after the loop.
    resetInteractor();
    }
  }
