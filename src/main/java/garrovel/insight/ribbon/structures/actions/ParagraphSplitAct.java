/*
 * Splits the text block that holds the selected text so that each of its lines becomes its own
 * group, then resets the interactor and refreshes the tab.
 */
package garrovel.insight.ribbon.structures.actions;

import java.util.Iterator;

import garrovel.common.Log;
import garrovel.insight.core.FxRibbonAction;
import garrovel.insight.ribbon.structures.StructsRibbon;
import garrovel.ocd.analysis.text.Canonizer;
import garrovel.ocd.object.OCDText;
import garrovel.res.icons.Icon;

public class ParagraphSplitAct extends FxRibbonAction<StructsRibbon> {

    public ParagraphSplitAct( StructsRibbon ribbon ) {
        super( ribbon, "Split Text into Lines", Icon.Get( Icon.CHAIN_BROKEN, 18 ) );
    }


    @Override
    public void act() {

        var text = tab.selectedText();
        // With no selected text, block stays null, and the tab is still reset and updated.
        var block = ( text == null ) ? null : text.textBlock();
        Log.debug( this, ".act - block=" + block );

        // Give each line of the block its own group
        if ( block != null ) {
            block.groupID = -1;
            for ( var line : block ) {
                // A new id is drawn for each line, so texts on the same line share a group while
                // different lines are kept apart.
                int gid = Canonizer.randomGroupID();
                Iterator iterator = line.iterator();
                while ( iterator.hasNext() ) {
                    ( (OCDText) iterator.next() ).groupID = gid;
                }
            }
        }

        resetInteractor();
        tab.update();
    }

}
