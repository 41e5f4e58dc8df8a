package garrovel.insight.render;

import garrovel.common.fx.shapes.FxPath;
import garrovel.ocd.object.OCDText;

/**
 * Draws a text: the outlines of its glyphs, in its colour.
 */
public class ISText extends FxOCDNode<OCDText>
{
	public ISText(FxPager pager, OCDText text, String... styles)
	{
		super(pager, text, styles);
	}

	@Override
	public ISText refresh()
	{
		clip(node.fxClip());
		// The fonts setting is passed negated.
		FxPath path = node.fx(display().highlightTexts, !display().fonts, -1);
		set(path.mouseTransparent());
		return this;
	}
}
