/*
 * Ctrl+G action that gathers the current selection on the current page into a new group, names it
 * from the page number and a random id, and adds it to the page content only when the group is
 * populated.
 */
package garrovel.insight.ribbon.structures.actions;

import javafx.scene.input.KeyCode;

import garrovel.insight.core.FxRibbon;
import garrovel.insight.core.FxRibbonAction;

import unnamed.Base64Codec;

public class GraphicsAct extends FxRibbonAction<FxRibbon> {

    public GraphicsAct( FxRibbon ribbon ) {
        super( ribbon, "Group as Graphics" );
        ctrlAccelerator( KeyCode.G );
    }

    @Override
    public void act() {

        // Get selection region and create graphics group
        var sel = tab.selection();
        var id = Base64Codec.DEFAULT.randomId();

        var page = env.page();
        var group = page.createGroup( "Graphics-" + page.number() + "-" + id, sel, id );
        // An empty group is dropped, yet done(true) is still reported.
        if ( group.isPopulated() ) {
            page.content().add( group );
        }
        done( true );

    }

}
