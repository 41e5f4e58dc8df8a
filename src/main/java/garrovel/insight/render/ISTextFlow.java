package garrovel.insight.render;

import garrovel.ocd.object.OCDFlow;
import garrovel.ocd.object.OCDText;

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
		clear();
		for (OCDText text : node.textIt())
			add(new ISText(pager, text).refresh());
		boxing(true);
		return this;
	}
}
