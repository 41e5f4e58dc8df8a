/*
 * Ribbon action, bound to Ctrl+Y, that toggles the "end-sub" value of the "list" attribute on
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

public class EndSubListA3  extends EnlighterAction<RibbonStruct>
{
    public EndSubListA3(RibbonStruct struct)
    {
        super(struct, "Set/Unset End Sublist", IconsStruct.class, "list-endsub-24.png");
        setCtrlAccelerator(KeyEvent.VK_Y);
    }

    @Override
    public void syncAct()
    {
        for (OCDNode n : src.nodes)
        {
            // Nodes that are not groups are passed over unchanged.
            if(!OCD.isGroup(n)) continue;

            OCDGroup g = (OCDGroup) n;
            // Only groups passing hasWithout("item", "none") are toggled and get groupID -1; other
            // groups keep their ID.
            if(g.hasWithout("item", "none"))
            {
                g.toggle("list", "end-sub");
                g.groupID = -1;
            }
        }
        // Runs once after the loop, even when no group changed.
        src.canonize();
    }
}
