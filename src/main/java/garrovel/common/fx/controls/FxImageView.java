package garrovel.common.fx.controls;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

import garrovel.common.fx.base.FxCSS;
import garrovel.common.fx.base.FxImage;
import garrovel.common.fx.base.FxTransform;
import garrovel.common.graphics.ArgbBitmap;

import unnamed.AffineMatrix;

/**
 * An ImageView that also shows ArgbBitmaps and remembers the name of the file it shows.
 */
public class FxImageView extends ImageView
{
	/**
	 * Set apart from the image; showing another image leaves it unchanged.
	 */
	private String filename;

	public FxImageView()
	{
	}

	public FxImageView(Image image)
	{
		super(image);
	}

	/**
	 * Shows a copy of the bitmap; null clears the view.
	 */
	public void setImage(ArgbBitmap bitmap)
	{
		// Each call builds a new FxImage and drops the previous one.
		setImage(bitmap == null ? null : new FxImage(bitmap));
	}

	public void setFilename(String filename)
	{
		this.filename = filename;
	}

	public FxImageView addTransform(AffineMatrix matrix)
	{
		// Each call appends, so transforms compose with earlier ones.
		getTransforms().add(new FxTransform().update(matrix));
		return this;
	}

	public FxImageView style(String style)
	{
		FxCSS.Style(this, style);
		return this;
	}
}
