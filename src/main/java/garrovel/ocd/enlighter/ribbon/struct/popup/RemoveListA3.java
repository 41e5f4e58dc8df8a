/*
 * Ribbon action labelled "Remove List/Title" with the list-remove icon from the struct icon set;
 * unlike the other list actions here, it sets no keyboard accelerator.
 */
package garrovel.ocd.enlighter.ribbon.struct.popup;

import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.ribbon.struct.RibbonStruct;
import garrovel.ocd.enlighter.ribbon.struct.icons.IconsStruct;

public class RemoveListA3 extends EnlighterAction<RibbonStruct>
{
    public RemoveListA3(RibbonStruct struct)
    {
        super(struct, "Remove List/Title", IconsStruct.class, "list-remove-24.png");
    }

    @Override
    public void syncAct()
    {
    }
}
