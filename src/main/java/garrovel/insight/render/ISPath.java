package garrovel.insight.render;

import garrovel.ocd.object.OCDPath;

/**
 * Draws a path, filled and stroked as it is set.
 */
public class ISPath extends FxOCDNode<OCDPath>
{
	public ISPath(FxPager pager, OCDPath path, String... styles)
	{
		super(pager, path, styles);
		// A path the interactor cannot take lets the mouse through.
		if (!isInteractable())
			mouseTransparent();
	}

	@Override
	public ISPath refresh()
	{
		clip(node.fxClip());
		set(node.fx(display().highlightPaths));
		if (isInteractable())
			boxing();
		return this;
	}
}
