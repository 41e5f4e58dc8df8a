/*
 * Draws one text node as a clipped path, with a small red dot at its position when text
 * highlighting is on. It never takes mouse events, and each refresh or interaction replaces its
 * content.
 */
package garrovel.insight.ribbon.toolbox.render;

import garrovel.common.fx.shapes.FxPath;
import garrovel.insight.core.IS;
import garrovel.insight.render.interaction.FxInteractor;
import garrovel.insight.ribbon.toolbox.ToolboxRibbon;
import garrovel.ocd.object.OCDText;

public class ToolText
	extends ToolNode<OCDText> {

	private ToolPager pager;

	public ToolText( ToolPager pager, OCDText node ){
		super(pager, node);
		this.pager = pager;
		mouseTransparent();
	}

	public ToolPager pager(){ return pager; }

	@Override
	public ToolText refresh(){
		ToolboxRibbon tab = pager.tab;

		clip( node.fxClip() );

		// The path follows the display's highlight and font settings.
		FxPath fxPath = node.fx(display().highlightTexts, !display().fonts, -1);
		double opacity = pager.tab.opacitySlider.getValue();
		// Only negative slider values fade the text: -40 gives opacity 0.6.
		if( opacity < 0 ) fxPath.setOpacity((100+opacity)/100.0);

		if( display().highlightTexts ){
			set(
				node.position().toFxCircle(2).fill(IS.RED.alpha(0.5)),
				fxPath
			);
		}
		else{
			set(
				fxPath
			);
		}

		return this;
	}

	@Override
	public boolean isInteractable(){ return true; }

	@Override
	public void interacted( FxInteractor interactor ){
		// The interactor's extent call comes before the redraw.
		interactor.extent();
		refresh();
	}
}
