package garrovel.insight.ribbon.toolbox.actions;

import garrovel.insight.core.FxRibbon;
import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDPaintable;

/**
 * Image actions of the toolbox.
 */
public class ImageAct
{
	/**
	 * Fits the image the interactor holds to the region it frames, keeping its proportions, so
	 * that it shows whole in that view.
	 */
	public static void ViewAct(FxRibbon ribbon)
	{
		OCDPaintable node = ribbon.pager.interactor.node();
		if (node == null || !node.isImage())
			return;
		OCDImage image = node.asImage();
		unnamed.Bounds3 view = ribbon.pager.interactor.bounds();
		// The smaller ratio fits both sides: a 200×100 image in a 100×100 view gets s = 0.5, shows
		// 100×50, and is centred with 25 above and below.
		double s = Math.min(view.width / image.width(), view.height / image.height());
		image.setTransform(s, 0, 0, s, view.x + (view.width - s * image.width()) / 2, view.y + (view.height - s * image.height()) / 2);
		ribbon.update();
	}
}
