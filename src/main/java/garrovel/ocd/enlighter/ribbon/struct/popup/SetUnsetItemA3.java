/*
 * Ribbon action, bound to Ctrl+E, that flips each group in the source's nodes between having
 * "item" set to "none" and having "item" cleared, then canonizes the source once.
 */
package garrovel.ocd.enlighter.ribbon.struct.popup;

import java.awt.event.KeyEvent;

import garrovel.ocd.OCD;
import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.ribbon.struct.RibbonStruct;
import garrovel.ocd.enlighter.ribbon.struct.icons.IconsStruct;
import garrovel.ocd.object.OCDGroup;
import garrovel.ocd.object.OCDNode;

public class SetUnsetItemA3 extends EnlighterAction<RibbonStruct>
{
    public SetUnsetItemA3(RibbonStruct struct)
    {
        super(struct, "Set/Unset Item", IconsStruct.class, "list-item-24.png");
        setCtrlAccelerator(KeyEvent.VK_E);
    }

    @Override
    public void syncAct()
    {
        for (OCDNode n : src.nodes)
        {
            if(!OCD.isGroup(n)) continue;

            OCDGroup g = (OCDGroup) n;
            // Groups with item "none" lose the item attribute; all other groups get item "none",
            // lose any list attribute and call needID. Both branches reset groupID to -1, and
            // non-groups are skipped.
            if (g.has("item", "none"))
            {
                g.clear("item");
                g.groupID = -1;
            }
            else
            {
                g.set("item", "none");
                g.clear("list");
                g.needID();
                g.groupID = -1;
            }
        }
        src.canonize();
    }
}
