/*
 * Action named and coloured after a tag; it applies that tag to the tab's nodes on the current
 * page, then resets the interactor and refreshes the tab.
 */
package garrovel.ocd.enlighter.ribbon.struct;

import java.awt.event.ActionEvent;

import garrovel.common.gui.icons.CanvasIcon;
import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.model.Tag;

public class TagsIncludeA3 extends EnlighterAction<RibbonStruct>
{
	private Tag tag;

	public TagsIncludeA3( RibbonStruct src, Tag tag ) {
		super( src, tag.label, new CanvasIcon( tag.color ) );
		this.tag = tag;
	}

	@Override
	public void actionPerformed( ActionEvent e ) {
		env.model().modelizeBlocks( env.page(), src.nodes, tag );
		src.interactor.reset();
		src.refresh();
	}
}
