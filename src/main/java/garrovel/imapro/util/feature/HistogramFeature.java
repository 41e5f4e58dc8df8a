/*
 * Builds a 256-bin histogram of each plane's values, spread over that plane's own min..max range,
 * and returns the counts as floats.
 */
package garrovel.imapro.util.feature;

import garrovel.common.ArrayUtil;
import garrovel.common.math.Stats;

public class HistogramFeature extends PlaneFeature {

	@Override
	public float[] extract(float[][] plane) {
		final int bits = 8;
		return ArrayUtil.toFloatArray(histogram(plane, 1<<bits));
	}

	public static long[] histogram(float[][] img, int levels) {
		float[] range = Stats.range(img);
		float min = range[0];
		float max = range[1];
		// The scale maps min to bin 0 and max to bin levels-1.
		float ct = (levels-1)/(max-min);
		long[] R = new long[levels];
		for (int i = 0; i < img.length; i++) {
			for (int j = 0; j < img[0].length; j++) {
				// Adding 0.5 before the cast rounds to the nearest bin; with 256 levels over 0..1,
				// the value 0.5 maps to 127.5+0.5, which is bin 128.
				R[(int)(0.5 + (img[i][j] - min) * ct)]++;
			}
		}
		return R;
	}

}
