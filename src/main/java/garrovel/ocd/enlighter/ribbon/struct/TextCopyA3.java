/*
 * Copies the string value of the tab's text block to the clipboard, but only when the tab's nodes
 * form a non-null text block.
 */
package garrovel.ocd.enlighter.ribbon.struct;

import garrovel.common.statics.ImageClipboard;
import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.resources.icons.shared.IconsDolores;

public class TextCopyA3 extends EnlighterAction<RibbonTab>
{
	public TextCopyA3( RibbonTab tab ) {
		super( tab, "Copy Text", IconsDolores.class, "copy-24.png" );
	}

	@Override
	public void act() {
		if( src.nodes.isTextBlock() ) {
			OCDTextBlock block = src.nodes.textBlock();
			if( block != null ) {
				try {
					// Any exception from the clipboard copy is ignored, so a failed copy leaves no
					// trace.
					ImageClipboard.copy( block.stringValue( true ) );
				} catch( Exception ignored ) {
				}
			}
		}
	}
}
