package garrovel.insight.render;

import garrovel.ocd.object.OCDAnnot;

/**
 * Shows an annotation of the page as its box.
 */
public class ISAnnot extends FxOCDNode<OCDAnnot>
{
	public ISAnnot(FxPager pager, OCDAnnot annot, String... styles)
	{
		super(pager, annot, styles);
		box.stroke(HIGH3);
		// The box takes the annotation's mouse events.
		handleMouseEvents();
	}

	@Override
	public ISAnnot refresh()
	{
		// Only the box is shown; the model node's children are not drawn.
		clear();
		boxing();
		return this;
	}
}
