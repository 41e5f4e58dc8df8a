/*
 * Ungroup action: removes the group captured at construction from the current page, clears the
 * tab's node list, then re-renders the tab and refreshes the board.
 */
package garrovel.ocd.enlighter.ribbon.struct;

import garrovel.common.gui.icons.Icons3;
import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.object.OCDGroup;

public class RemoveGroupA3 extends EnlighterAction<RibbonTab>
{
	private OCDGroup group;

	public RemoveGroupA3( RibbonTab tab, OCDGroup group ) {
		super( tab, "Ungroup", Icons3.class, "remove-24.png" );
		this.group = group;
	}

	@Override
	public void syncAct() {
		env.page().removeGroup( group );
		src.nodes.clear();

		src.renderBoard();
		env.board.refresh();
	}
}
