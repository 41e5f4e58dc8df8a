/*
 * Ribbon action that copies the current page's view box into the tab's interactor and then
 * refreshes the tab. It does nothing when no page is open.
 */
package garrovel.ocd.enlighter.ribbon.media.popup;

import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.ribbon.media.RibbonMedia;
import garrovel.ocd.enlighter.ribbon.media.icons.IconsMedia;
import garrovel.ocd.object.OCDPage;

import unnamed.Localised;

public class ViewboxSelectA3 extends EnlighterAction
{
	private RibbonMedia tab;

	public ViewboxSelectA3( RibbonMedia tab ) {
		super( tab, Localised.translate( "Select Viewbox" ), IconsMedia.class, "fullscreen-24.png" );
		this.tab = tab;
	}

	@Override
	public void act() {
		OCDPage page = env.page();
		if( page == null ) {
			return;
		}

		// The interactor is set before refresh() so that the refresh already sees the page view
		// box.
		tab.interactor.set( page.viewBox() );
		tab.refresh();
	}
}
