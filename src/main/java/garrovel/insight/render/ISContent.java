package garrovel.insight.render;

import garrovel.ocd.object.OCDPaintable;

/**
 * Draws a node that holds others, such as the content of a page or a group, by drawing those.
 */
public class ISContent extends FxOCDNode<OCDPaintable>
{
	public ISContent(FxPager pager, OCDPaintable content, String... styles)
	{
		// With no refresh of its own it draws its children, as FxOCDNode does.
		super(pager, content, styles);
	}
}
