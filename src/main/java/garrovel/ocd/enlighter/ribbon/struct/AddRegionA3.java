/*
 * Ribbon action labelled "Add Region Feature..." with a zone icon, built on the given tab; it
 * overrides actionPerformed directly.
 */
package garrovel.ocd.enlighter.ribbon.struct;

import java.awt.event.ActionEvent;

import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.resources.icons.shared.IconsDolores;

public class AddRegionA3 extends EnlighterAction
{
	public AddRegionA3( RibbonTab tab ) {
		super( tab, "Add Region Feature...", IconsDolores.class, "zone-24.png" );
	}


	/// EVENT LISTENERS ///

	@Override
	public void actionPerformed( ActionEvent e ) {
	}
}
