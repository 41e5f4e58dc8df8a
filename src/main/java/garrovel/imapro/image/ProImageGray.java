/*
 * A gray-level ProImage in ProColorSpace.GL that renders through a TYPE_BYTE_GRAY bitmap and has a
 * direct copy path in updateWith for gray byte sources.
 */
package garrovel.imapro.image;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

import garrovel.common.graphics.Color3;
import garrovel.common.graphics.ArgbBitmap;

public class ProImageGray
			extends ProImage {

	public ProImageGray() {
		super (ProColorSpace.GL);
	}

	public ProImageGray(int w, int h) {
		super (ProColorSpace.GL, w, h);
	}

	public ProImageGray(Dimension d) {
		super (ProColorSpace.GL, d.width, d.height);
	}

	public ProImageGray(BufferedImage img) {
		super (ProColorSpace.GL, img);
	}

	public ArgbBitmap bitmap() {
		return bitmap(BufferedImage.TYPE_BYTE_GRAY);
	}

	public ProImage updateWith(BufferedImage img) {
		// The direct path needs a TYPE_BYTE_GRAY source and the GL colour space. The raster is
		// resized to the source first so the loops cover it, and any other case falls back to
		// ProImage.updateWith.
		if ( (img.getType() == BufferedImage.TYPE_BYTE_GRAY) &&
			 (colorSpace() == ProColorSpace.GL) ) {
			resizeRasterIfNeeded(img.getWidth(), img.getHeight());
			for (int y=0; y<this.height(); y++)
				for (int x=0; x<this.width(); x++)
					setPixel(x, y, Color3.floats(
							img.getRaster().getPixel(x, y, (int[])null) ));
		} else {
			super.updateWith(img);
		}
		return this;
	}
}
