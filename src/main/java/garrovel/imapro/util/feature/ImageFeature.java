/*
 * Base extractor that maps an image to a float vector; by default the vector is empty.
 */
package garrovel.imapro.util.feature;

import garrovel.imapro.image.ProImage;

public class ImageFeature {

	public float[] extract(ProImage img) {
		return new float[0];
	}

}
