/*
 * Runs a per-plane filter over every band of an image and writes into a reused or freshly created
 * result image. Subclasses implement filter(float[][], float[][]). The ProImage overload reads
 * each band into cached arrays, applies that method and stores the returned plane, passing the
 * alpha band through untouched when skipAlpha is set.
 */
package garrovel.imapro.filters.oldFilters;

import garrovel.imapro.image.ProImage;

public abstract class ImageBandFilter extends ImageFilter {

	////////////////////////////////////////////////////////////////////////////////////////
	protected boolean skipAlpha = true;
	protected float[][] srcPlaneCache = new float[0][0];
	protected float[][] resPlaneCache = new float[0][0];

	////////////////////////////////////////////////////////////////////////////////////////
	public ImageBandFilter() { super(); }
	public ImageBandFilter(String name) { super(name); }
	public ImageBandFilter(String name, boolean skipAlpha) {
		super(name);
		this.skipAlpha = skipAlpha;
	}

	////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public ProImage filter(ProImage... images) {
		ProImage src = images[0];
		// A second image is the destination only when it matches the source size; otherwise
		// src.create() supplies a new one.
		ProImage res = images.length >= 2 && src.equalSize(images[1]) ? images[1] : src.create();
		int alpha = src.colorSpace().alphaIndex();
		for(int i = 0, len = src.bands(); i < len; i++) {
			setProgress(i, len);
			// The returned plane is kept in the cache field so the next band or call can pass the
			// same arrays in again.
			srcPlaneCache = src.planeAt(i, srcPlaneCache);
			resPlaneCache = res.planeAt(i, resPlaneCache);
			res.setPlaneAt(i, skipAlpha && alpha == i ? srcPlaneCache : filter(srcPlaneCache, resPlaneCache));
		}
		return res;
	}

	public float[][] copy(float[][] src, float[][] dst) {
		// dst needs at least as many rows as src, each at least as long as the matching src row.
		for(int y = 0; y < src.length; y++) System.arraycopy(src[y], 0, dst[y], 0, src[y].length);
		return dst;
	}

	public abstract float[][] filter(float[][] src, float[][] dst);
}
