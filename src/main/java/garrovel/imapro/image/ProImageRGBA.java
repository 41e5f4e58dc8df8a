/*
 * A ProImage in ProColorSpace.RGBA: each constructor fixes that colour space, and bitmap renders
 * it through a TYPE_INT_ARGB buffer, so alpha is kept.
 */
package garrovel.imapro.image;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

import garrovel.common.graphics.ArgbBitmap;

public class ProImageRGBA
			extends ProImage {

	public ProImageRGBA() {
		super (ProColorSpace.RGBA);
	}

	public ProImageRGBA(int w, int h) {
		super (ProColorSpace.RGBA, w, h);
	}

	public ProImageRGBA(Dimension d) {
		super (ProColorSpace.RGBA, d.width, d.height);
	}

	public ProImageRGBA(BufferedImage img) {
		super(ProColorSpace.RGBA, img);
	}


	public ArgbBitmap bitmap() {
		return bitmap(BufferedImage.TYPE_INT_ARGB);
	}

}
