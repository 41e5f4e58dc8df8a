/*
 * Holds an Otsu binarization filter whose band method returns the source plane, plus a nested Otsu
 * helper that picks a threshold from a histogram. threshold tries every split t and recomputes
 * both class sums from scratch, so its cost grows with the square of the bin count.
 */
package garrovel.imapro.filters.oldFilters.binarization;

import garrovel.imapro.filters.oldFilters.ImageBandFilter;
import garrovel.imapro.util.feature.HistogramFeature;

public class OtsuFilter extends ImageBandFilter {

	////////////////////////////////////////////////////////////////////////////////////////
	// private fields... ///////////////////////////////////////////////////////////////////
	private int levels;

	////////////////////////////////////////////////////////////////////////////////////////
	// constructor... //////////////////////////////////////////////////////////////////////
	public OtsuFilter() { this(256); }

	public OtsuFilter(int levels) {
		super("Otsu Binarization");
		this.levels = levels;
	}

	////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public float[][] filter(float[][] src, float[][] res) {
		return src;
	}

	public static class Otsu {
		
		private long[] histogram;
		
		public Otsu(float[][] plane) { this(plane, 256); }
		public Otsu(float[][] plane, int levels) {
			this(HistogramFeature.histogram(plane, levels));
		}
		public Otsu(long[] histogram) {
			this.histogram = histogram;
		}
		
		// level maximizing the between-class variance
		public int threshold() {	
			float max = 0;
			int level = 0;
			
			for (int t = 0; t < histogram.length; t++) {
				float w0 = 0;
				float sum0 = 0;
				// Bins below t form the first class, and t and above form the second.
				for (int i = 0; i < t; i++) {
					w0 += histogram[i];
					sum0 += histogram[i]*i;
				}
				float w1 = 0;
				float sum1 = 0;
				for (int i = t; i < histogram.length; i++) {
					w1 += histogram[i];
					sum1 += histogram[i]*i;
				}
				float w = w0 + w1;
				float mean0 = sum0 / w0;
				float mean1 = sum1 / w1;
				
				// Splits that leave one side empty, whose mean comes out NaN, are skipped; if none
				// remain, the result is 0.
				if (w0 > 0 && w1 > 0) {
					float sb = w0*w1*(mean1-mean0)*(mean1-mean0);
					// The strict comparison keeps the first best split: histogram [3, 0, 5] scores
					// 60 at both t 1 and t 2, so 1 is returned.
					if (sb > max) {
						max = sb;
						level = t;
					}
				}
			}
			
			return level;
		}
	}
}
