/*
 * Binarises each band with a local threshold: every pixel is compared with the mean plus k
 * standard deviations of a size by size window around it. Window samples are read through
 * ProOuter.MIRROR, which supplies values for coordinates outside the plane, and progress is
 * updated once per row.
 */
package garrovel.imapro.filters.oldFilters.binarization;

import garrovel.imapro.filters.oldFilters.ImageBandFilter;
import garrovel.imapro.filters.oldFilters.ProOuter;

public class NiblackFilter extends ImageBandFilter {

	////////////////////////////////////////////////////////////////////////////////////////
	// private fields... ///////////////////////////////////////////////////////////////////
	private ProOuter outer = ProOuter.MIRROR;
	private int size;
	private float k;

	////////////////////////////////////////////////////////////////////////////////////////
	// constructor... //////////////////////////////////////////////////////////////////////
	public NiblackFilter(int size, float k) {
		super("Niblack Binarization");
		this.size = size;
		this.k = k;
	}

	////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public float[][] filter(float[][] src, float[][] res) {
		int height = src.length;
		int width  = src[0].length;
		float sum, sq;
		int n = size*size;
		float mean, sdev;
		float value;

		final int oy = size/2, ox = size/2;
		for (int y = 0; y < height; y++) {
			setProgress(y, height);
			for (int x = 0; x < width; x++) {
				sum = sq = 0;
				
				for (int wy = 0; wy < size; wy++)
					for (int wx = 0; wx < size; wx++) {
						// Offsets run from +size/2 down to size/2-size+1, so size 3 covers x+1, x
						// and x-1, while size 4 covers x+2 to x-1.
						value = outer.value(src, x-wx+ox, y-wy+oy);
						sum += value;
						sq += value*value;
					}
				
				mean = sum/n;
				// Variance is the mean of squares minus the squared mean. abs stops float rounding
				// from passing a small negative to sqrt, which would give NaN.
				sdev = (float) Math.sqrt(Math.abs(sq/n-mean*mean));
				res[y][x] = src[y][x] < mean + k*sdev ? 0 : 1;
			}
		}
		
		return res;
	}
}
