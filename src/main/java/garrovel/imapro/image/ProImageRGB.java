/*
 * A ProImage in ProColorSpace.RGB: each constructor fixes that colour space, and bitmap renders it
 * through a TYPE_INT_RGB buffer, which has no alpha.
 */
package garrovel.imapro.image;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

import garrovel.common.graphics.ArgbBitmap;

public class ProImageRGB
			extends ProImage {

	public ProImageRGB() {
		super (ProColorSpace.RGB);
	}

	public ProImageRGB(int w, int h) {
		super (ProColorSpace.RGB, w, h);
	}

	public ProImageRGB(Dimension d) {
		super (ProColorSpace.RGB, d.width, d.height);
	}

	public ProImageRGB(BufferedImage img) {
		super(ProColorSpace.RGB, img);
	}

	public ArgbBitmap bitmap() {
		return bitmap(BufferedImage.TYPE_INT_RGB);
	}

}
