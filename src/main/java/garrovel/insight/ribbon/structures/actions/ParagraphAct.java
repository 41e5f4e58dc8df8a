/*
 * Merges every selected text block into one paragraph by giving all their texts a single fresh
 * group id, then resets the interactor and refreshes the tab.
 */
package garrovel.insight.ribbon.structures.actions;

import java.util.Iterator;

import garrovel.common.Log;
import garrovel.insight.core.FxRibbonAction;
import garrovel.insight.ribbon.structures.StructsRibbon;
import garrovel.ocd.analysis.text.Canonizer;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.res.icons.Icon;

public class ParagraphAct extends FxRibbonAction<StructsRibbon> {

    public ParagraphAct( StructsRibbon ribbon ) {
        super( ribbon, "Group Text as Paragraph", Icon.Get( Icon.CHAIN, 18 ) );
    }


    @Override
    public void act() {

        Log.debug( this, ".act - " + env.page.toString() );

        tab.selection();

        // Remove existing group, assign a new one
        var gid = Canonizer.randomGroupID();
        // Only nodes that are text blocks are changed, and other selected nodes are skipped.
        for ( OCDPaintable node : tab.selected() ) {
            OCDTextBlock block = null;
            if ( ( block = node.asTextBlock() ) != null ) {
                // The block's own group id is cleared to -1, so grouping is carried by its texts
                // alone.
                node.groupID = -1;
                for ( var line : node.asTextBlock() ) {
                    Iterator iterator = line.iterator();
                    // Every text in every line of each selected block gets the same gid, so
                    // separate blocks end up as one group.
                    while ( iterator.hasNext() ) {
                        ( (OCDText) iterator.next() ).groupID = gid;
                    }
                }
            }
        }

        resetInteractor();
        tab.update();
        
        Log.debug( this, ".act - " + env.page.toString() );
        
    }

}
