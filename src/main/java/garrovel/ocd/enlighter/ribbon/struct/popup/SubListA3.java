/*
 * Ribbon action, bound to Ctrl+A, that toggles the "sub" value of the "list" attribute on
 * qualifying groups in the source's nodes, then canonizes the source once.
 */
package garrovel.ocd.enlighter.ribbon.struct.popup;

import java.awt.event.KeyEvent;

import garrovel.ocd.OCD;
import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.ribbon.struct.RibbonStruct;
import garrovel.ocd.enlighter.ribbon.struct.icons.IconsStruct;
import garrovel.ocd.object.OCDGroup;
import garrovel.ocd.object.OCDNode;

public class SubListA3  extends EnlighterAction<RibbonStruct>
{
    public SubListA3(RibbonStruct struct)
    {
        super(struct, "Set/Unset Sublist", IconsStruct.class, "list-sub-24.png");
        setCtrlAccelerator(KeyEvent.VK_A);
    }

    @Override
    public void syncAct()
    {
        for (OCDNode n : src.nodes)
        {
            if(!OCD.isGroup(n)) continue;
            OCDGroup g = (OCDGroup) n;
            // Only groups passing hasWithout("item", "none") are toggled and get groupID -1;
            // non-groups and other groups are left as they are.
            if (g.hasWithout("item", "none"))
            {
                g.toggle("list", "sub");
                g.groupID = -1;
            }
        }
        src.canonize();
    }
}
