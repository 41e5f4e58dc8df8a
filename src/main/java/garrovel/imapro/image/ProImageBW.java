/*
 * A black-and-white ProImage: each constructor fixes the colour space to ProColorSpace.BW, and
 * bitmap renders it through a TYPE_BYTE_BINARY buffer. BLACK is band value 1 and WHITE is 0.
 */
package garrovel.imapro.image;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

import garrovel.common.graphics.ArgbBitmap;

public class ProImageBW
			extends ProImage {

	public final static int BLACK = 1;
	public final static int WHITE = 0;

	public ProImageBW() {
		super (ProColorSpace.BW);
	}

	public ProImageBW(int w, int h) {
		super (ProColorSpace.BW, w, h);
	}

	public ProImageBW(Dimension d) {
		super (ProColorSpace.BW, d.width, d.height);
	}

	public ProImageBW(BufferedImage img) {
		super(ProColorSpace.BW, img);
	}

	public ArgbBitmap bitmap() {
		return bitmap(BufferedImage.TYPE_BYTE_BINARY);
	}
}
