/*
 * Asks for a tag name, prefilled with the class attribute of the tab's text block or left empty,
 * and then for a colour. It registers the tag in the model and applies it to the tab's nodes on
 * the current page, then resets the interactor and refreshes the tab.
 */
package garrovel.ocd.enlighter.ribbon.struct;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JColorChooser;

import garrovel.common.graphics.Color3;
import garrovel.common.gui.icons.Icons3;
import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.model.Tag;
import garrovel.ocd.enlighter.ribbon.struct.icons.IconsStruct;
import garrovel.ocd.object.OCDTextBlock;

import unnamed.BaseDialog;

public class TagCreateA3 extends EnlighterAction<RibbonStruct>
{
	public TagCreateA3( RibbonStruct rb ) {
		super( rb, "Create Tag...", IconsStruct.class, "tag-create-24.png" );
	}

	/**
	 * With label_only, the first text is empty and the second holds "Create tag"; otherwise the
	 * two are swapped.
	 */
	public TagCreateA3( RibbonStruct rb, boolean label_only ) {
		super( rb,
			"label-create",
			label_only ? "" : "Create Tag...",
			label_only ? "Create tag" : "",
			Icons3.class, "add-24.png"
		);
	}

	@Override
	public void actionPerformed( ActionEvent e ) {
		OCDTextBlock block = src.nodes.textBlock();

		String name = BaseDialog.showStringDialog(
			null, null, "Create Tag Dialog", "Please enter a tag name:",
			block == null ? "" : block.has( "class" ) ? block.get( "class" ) : "" );
		// Null or blank names stop here, and a null colour from the chooser also stops before any
		// change to the model.
		if( name != null && !name.trim().isEmpty() ) {
			Color color = JColorChooser.showDialog( src, "Choose Tag Color", Color3.WHITE );
			if( color != null ) {
				Tag tag = env.model().addClass( name, new Color3( color ) );
				env.model().modelizeBlocks( env.page(), src.nodes, tag );
				src.interactor.reset();
				src.refresh();
			}
		}
	}
}
