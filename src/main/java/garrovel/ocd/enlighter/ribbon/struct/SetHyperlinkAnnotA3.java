/*
 * Asks for a url and adds a Link annotation covering the tab interactor's bounds, then resets the
 * interactor and repaints the board.
 */
package garrovel.ocd.enlighter.ribbon.struct;

import java.awt.event.ActionEvent;

import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.resources.icons.shared.IconsDolores;

import unnamed.BaseDialog;

public class SetHyperlinkAnnotA3 extends EnlighterAction<RibbonTab>
{
	public SetHyperlinkAnnotA3( RibbonTab tab ) {
		super( tab, "Set Hyperlink Annotation...", IconsDolores.class, "hyperlink-24.png" );
	}

	@Override
	public void actionPerformed( ActionEvent e ) {
		try {
			String value = BaseDialog.showStringDialog( env.board, icon(), "Hyperlink Annotation Dialog", "Enter link url: ", null );
			// A null reply adds nothing, while an empty string still creates a link; any exception
			// along the way is ignored.
			if( value != null ) {
				env.page().annots().addLinkAnnot( src.interactor.bounds(), value );
				src.interactor.reset();
				env.board.repaint();
			}
		} catch( Exception ignored ) {
		}
	}
}
