/*
 * Runs a per-plane extraction, supplied by subclasses, on each plane of an image and concatenates
 * the vectors in plane order. An image with no planes yields an empty array.
 */
package garrovel.imapro.util.feature;

import garrovel.common.ArrayUtil;
import garrovel.imapro.image.ProImage;

public abstract class PlaneFeature extends ImageFeature {

	@Override
	public float[] extract(ProImage img) {
		float[] R = null;
		for (float[][] plane : img.planes()) {
			R = (R == null) ? extract(plane) : ArrayUtil.concat(new float[][] { R, extract(plane) });
		}
		return (R != null) ? R : new float[0];
	}

	public abstract float[] extract(float[][] plane);

}
