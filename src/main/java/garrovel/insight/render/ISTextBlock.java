package garrovel.insight.render;

import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;

/**
 * Draws the lines of a text block over its box, which takes the mouse.
 */
public class ISTextBlock extends FxOCDNode<OCDTextBlock>
{
	public ISTextBlock(FxPager pager, OCDTextBlock block, String... styles)
	{
		super(pager, block, styles);
		handleMouseEvents();
		focusOnMouseOver();
	}

	@Override
	public ISTextBlock refresh()
	{
		clear();
		// Lines are drawn through the pager, so each is registered there.
		for (OCDTextLine line : node)
		{
			FxOCDNode fx = pager.fxNode(line, this);
			if (fx != null)
				add(fx);
		}
		// The box goes under the lines, so they are drawn over it while it takes the mouse.
		boxing(true);
		return this;
	}
}
