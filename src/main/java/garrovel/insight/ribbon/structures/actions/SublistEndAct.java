/*
 * Ctrl+Y action that flips the "list"/"end-sub" mark on each selected group that carries an item,
 * then resets the interactor and refreshes the tab.
 */
package garrovel.insight.ribbon.structures.actions;

import javafx.scene.input.KeyCode;

import garrovel.insight.core.FxRibbonAction;
import garrovel.insight.ribbon.structures.StructsRibbon;
import garrovel.ocd.OCD;
import garrovel.ocd.enlighter.ribbon.struct.icons.IconsStruct;
import garrovel.ocd.object.OCDGroup;
import garrovel.ocd.object.OCDNode;

public class SublistEndAct extends FxRibbonAction<StructsRibbon> {

    public SublistEndAct( StructsRibbon ribbon ) {
        super( ribbon, "Set/Unset End Sublist" );
        icon( IconsStruct.class, "list-endsub-24.png" );
        ctrlAccelerator( KeyCode.Y );
    }


    @Override
    public void act() {
        // Over all groups with an item, toggle notating as sublist end
        for ( OCDNode node : tab.selected() ) {
            if ( OCD.isGroup( node ) ) {
                OCDGroup group = (OCDGroup) node;
                // Groups must pass hasWithout("item", "none"), and non-group nodes are skipped.
                if ( group.hasWithout( "item", "none" ) ) {
                    group.toggle( "list", "end-sub" );
                    // After toggling, the group id is cleared to -1, as in SublistAct.
                    group.groupID = -1;
                }
            }
        }
        resetInteractor();
        tab.update();
    }

}
