/*
 * Draws a text line by asking the pager for a node for each of its texts, in zTexts order, and
 * adding each non-null one.
 */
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
		// Emptied first so a second refresh replaces the text nodes instead of stacking them.
		clear();
		for (OCDText text : node.zTexts())
		{
			FxOCDNode fx = pager.fxNode(text, this);
			if (fx != null)
				add(fx);
		}
		return this;
	}
}
