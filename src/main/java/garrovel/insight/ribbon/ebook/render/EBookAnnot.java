package garrovel.insight.ribbon.ebook.render;

import garrovel.common.graphics.Color3;
import garrovel.insight.render.interaction.FxInteractor;
import garrovel.ocd.object.OCDAnnot;

/**
 * An annotation of the page, such as a link or a form field, as a tinted box that can be moved
 * and sized.
 */
public class EBookAnnot extends EBookNode<OCDAnnot>
{
	public EBookAnnot(EBookPager pager, OCDAnnot annot)
	{
		super(pager, annot, "interactor");
		handleMouseEvents();
		focusOnMouseOver();
	}

	@Override
	public EBookAnnot refresh()
	{
		// A faint orange fill at 0.1 alpha under a stronger 0.8 outline, pen 1.
		boxing().paint(Color3.ORANGE.alpha(0.1), Color3.ORANGE.alpha(0.8), 1);
		return this;
	}

	@Override
	public void interacted(FxInteractor interactor)
	{
		// The bounds have a positive size even for a backwards extent; the box is redrawn at once.
		node.setBounds(interactor.bounds());
		refresh();
	}
}
