package garrovel.insight.render;

import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextLine;

/**
 * Draws the texts of a line.
 */
public class ISTextLine extends FxOCDNode<OCDTextLine>
{
	public ISTextLine(FxPager pager, OCDTextLine line, String... styles)
	{
		super(pager, line, styles);
	}

	@Override
	public ISTextLine refresh()
	{
		clear();
		for (OCDText text : node.zTexts())
			add(new ISText(pager, text).refresh());
		return this;
	}
}
