package garrovel.insight.ribbon.structures.actions;

import javafx.scene.input.KeyCode;

import garrovel.insight.core.FxRibbon;
import garrovel.insight.core.FxRibbonAction;
import garrovel.ocd.enlighter.ribbon.struct.icons.IconsStruct;

import unnamed.Base64Codec;

public class ImageConvertAct extends FxRibbonAction<FxRibbon> {

    public ImageConvertAct( FxRibbon ribbon ) {
        super( ribbon, "Convert to Image" );
        icon( IconsStruct.class, "bitmap-24.png" );
        ctrlAccelerator( KeyCode.I );
    }


    @Override
    public void act() {

        // Create graphics group and rasterize
        var sel = tab.selection();
        var id = Base64Codec.DEFAULT.randomId();

        var page = env.page();
        var group = page.createGroup( "Graphics-" + page.number() + "-" + id, sel, id, 0.5, null );
        if ( group.isPopulated() ) {
            page.content().add( group );
            // Rasterizing runs only after a populated group has joined the page content, so an
            // empty selection adds nothing and rasterizes nothing.
            group.rasterize( 2, 4, true, sel );
        }

        // Done
        done( true );

    }

}
