/*
 * Ctrl+A action that flips the "list"/"sub" mark on each selected group that carries an item, then
 * refreshes the tab.
 */
package garrovel.insight.ribbon.structures.actions;

import javafx.scene.input.KeyCode;

import garrovel.insight.core.FxRibbonAction;
import garrovel.insight.ribbon.structures.StructsRibbon;
import garrovel.ocd.OCD;
import garrovel.ocd.enlighter.ribbon.struct.icons.IconsStruct;
import garrovel.ocd.object.OCDGroup;
import garrovel.ocd.object.OCDNode;

public class SublistAct extends FxRibbonAction<StructsRibbon> {

    public SublistAct( StructsRibbon ribbon ) {
        super( ribbon, "Set/Unset Sublist" );
        icon( IconsStruct.class, "list-sub-24.png" );
        ctrlAccelerator( KeyCode.A );
    }


    @Override
    public void act() {
        // Over all groups with an item, toggle notating as sublist item
        for ( OCDNode node : tab.selected() ) {
            if ( OCD.isGroup( node ) ) {
                var group = (OCDGroup) node;
                // Only groups for which hasWithout("item", "none") holds are toggled, and other
                // nodes are left alone.
                if ( group.hasWithout( "item", "none" ) ) {
                    group.toggle( "list", "sub" );
                    // After toggling, the group's id is cleared to -1.
                    group.groupID = -1;
                }
            }
        }
        tab.update();
    }

}
