/*
 * Draws a text line as a boxed group that holds one refreshed ToolText for each text in z order,
 * plus an orange dot when highlighting is on. It handles mouse events only when line mode is on
 * and table mode is off.
 */
package garrovel.insight.ribbon.toolbox.render;

import garrovel.insight.core.IS;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextLine;

public class ToolTextLine
	extends ToolNode<OCDTextLine> {

	private ToolPager pager;

	public ToolTextLine( ToolPager pager, OCDTextLine node ){
		super(pager, node);
		this.pager = pager;
		boolean showAsLines = pager.tab.lineModeTg.isSelected();
		// Table mode wins over line mode.
		if( pager.tab.tableModeTg.isSelected() ) mouseTransparent(true);
		else{
			if( showAsLines ) this.handleMouseEvents(true);
			else mouseTransparent(true);
		}
	}

	@Override
	public ToolTextLine refresh(){
		// Clearing first keeps repeated refreshes from stacking children.
		clear();
		if( display().highlightTexts ){
			add( node.position().toFxCircle(3).fill(IS.ORANGE.alpha(0.5)) );
		}
		for( OCDText text : node.zTexts() ){
			ToolText toolText = new ToolText(pager, text).refresh();
			add(toolText);
		}
		boxing(true);
		return this;
	}
}
