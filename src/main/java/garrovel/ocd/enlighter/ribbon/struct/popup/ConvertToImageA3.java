package garrovel.ocd.enlighter.ribbon.struct.popup;

import java.awt.event.KeyEvent;

import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.enlighter.ribbon.struct.icons.IconsStruct;
import garrovel.ocd.object.OCDGroup;

import unnamed.Bounds3;

public class ConvertToImageA3 extends EnlighterAction<RibbonTab>
{
    private Bounds3 bounds;

    /**
     * Transient, so Java serialization skips this group.
     */
    public transient OCDGroup group;

    public ConvertToImageA3(RibbonTab tab, Bounds3 bounds)
    {
        super(tab, "Convert to Image", IconsStruct.class, "bitmap-24.png");
        this.bounds = bounds;
        setCtrlAccelerator(KeyEvent.VK_I);
    }

    @Override
    public void syncAct()
    {
    }
}
