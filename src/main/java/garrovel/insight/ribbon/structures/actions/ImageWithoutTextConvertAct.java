package garrovel.insight.ribbon.structures.actions;

import javafx.scene.input.KeyCode;

import garrovel.common.collection.DocumentList;
import garrovel.insight.core.FxRibbon;
import garrovel.insight.core.FxRibbonAction;
import garrovel.ocd.enlighter.ribbon.struct.icons.IconsStruct;
import garrovel.ocd.object.OCDPaintable;

import unnamed.Base64Codec;

public class ImageWithoutTextConvertAct extends FxRibbonAction<FxRibbon> {

    public ImageWithoutTextConvertAct( FxRibbon ribbon ) {
        super( ribbon, "Convert non-text to Image" );
        icon( IconsStruct.class, "bitmap-24.png" );
        ctrlAccelerator( KeyCode.N );
    }


    @Override
    public void act() {

        // Create graphics group and rasterize in what we have got
        var sel = tab.selection();
        var id = Base64Codec.DEFAULT.randomId();

        var page = env.page();
        // Receives what createGroup leaves out of the group. The loop below lifts only the text
        // among these items.
        var excl = new DocumentList<OCDPaintable>();
        var group = page.createGroup( "Graphics-" + page.number() + "-" + id, sel, id, 0.5, excl );
        if ( group.isPopulated() ) {
            page.content().add( group );

            // Highest z-order of the group, used to pull excluded text to front
            var zmax = group.zOrderMax();

            // Generate group screenshot
            group.rasterize( 2, 4, true, sel );

            // Bring excluded text above the rasterized image
            for ( var e : excl ) {
                // Excluded items that are neither text nor text block keep their z-order and may
                // end up under the image.
                if ( e.isText() ) {
                    var t = e.asText();
                    t.incZOrder( zmax );
                } else if ( e.isTextBlock() ) {
                    // For a text block, each contained text is raised rather than the block
                    // itself.
                    for ( var l : e.asTextBlock().allTexts() ) {
                        l.incZOrder( zmax );
                    }
                }
            }

        }

        // Done
        done( true );

    }

}
