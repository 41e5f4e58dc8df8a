package garrovel.insight.render;

import javafx.scene.image.Image;

import garrovel.common.fx.controls.FxImageView;
import garrovel.common.fx.shapes.FxRect;
import garrovel.common.graphics.Color3;
import garrovel.ocd.object.OCDImage;

/**
 * Draws an image of the page, through the image cache of the environment; an image that cannot
 * be read shows as an orange frame.
 */
public class FxOCDImage extends FxOCDNode<OCDImage>
{
	public FxImageView view;
	public FxRect frame;

	public FxOCDImage(FxPager pager, OCDImage image, String... styles)
	{
		super(pager, image, styles);
		// An image the interactor cannot take lets the mouse through.
		if (!isInteractable())
			mouseTransparent();
		init();
	}

	/** Makes the view of the image, once. */
	protected void init()
	{
		String name = node.filename();
		// Only named images are cached. An image without a name is read from its model node each
		// time.
		Image image = name == null ? null : pager.env.imageCache.image(name);
		if (image == null)
		{
			image = node.fxImage();
			if (image != null && name != null)
				pager.env.imageCache.put(name, image);
		}
		if (image != null)
		{
			add(view = new FxImageView(image));
			// Fitted to the node's size, then placed by the node's transform.
			view.setFitWidth(node.width());
			view.setFitHeight(node.height());
			view.addTransform(node.transform());
		}
		else
			add(frame = node.bounds().fx().paint(Color3.GLASS, Color3.ORANGE, 2).mouseTransparent());
	}

	@Override
	public FxOCDImage refresh()
	{
		// The image is not read again; only the clip and the transform follow the model node.
		clip(node.fxClip());
		if (view != null)
		{
			view.getTransforms().clear();
			view.addTransform(node.transform());
		}
		if (isInteractable())
			boxing();
		return this;
	}
}
