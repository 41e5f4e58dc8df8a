package garrovel.insight.render;

import garrovel.ocd.object.OCDFlow;
import garrovel.ocd.object.OCDText;

import unnamed.LineSegment;

/**
 * Draws the texts of a flow, text that runs from block to block, over its box.
 */
public class ISTextFlow extends FxOCDNode<OCDFlow>
{
	public ISTextFlow(FxPager pager, OCDFlow flow, String... styles)
	{
		super(pager, flow, styles);
		handleMouseEvents();
	}

	@Override
	public ISTextFlow refresh()
	{
		// Cleared first, so a refresh rebuilds the children instead of adding each text a second
		// time.
		clear();
		for (OCDText text : node.textIt())
		{
			// A text the pager gives no node for is left out.
			FxOCDNode fx = pager.fxNode(text, this);
			if (fx != null)
				add(fx);
		}
		boxing(true);
		return this;
	}

	/** The frame the paragraphs flow in, which the interactor moves and sizes. */
	@Override
	public LineSegment extent()
	{
		return node.needExtent();
	}
}
