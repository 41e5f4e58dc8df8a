/*
 * Holds a k-means binarization filter whose band method returns the source plane, plus a nested
 * one-dimensional k-means that clusters histogram bins. KMeans seeds k means evenly across the bin
 * indices and refines them inside its constructor, so means() and mean() are ready once it is
 * built.
 */
package garrovel.imapro.filters.oldFilters.binarization;

import java.util.Arrays;

import garrovel.imapro.filters.oldFilters.ImageBandFilter;
import garrovel.imapro.util.feature.HistogramFeature;

public class KMeansFilter extends ImageBandFilter {

	////////////////////////////////////////////////////////////////////////////////////////
	// private fields... ///////////////////////////////////////////////////////////////////
	private int levels;

	////////////////////////////////////////////////////////////////////////////////////////
	// constructor... //////////////////////////////////////////////////////////////////////
	public KMeansFilter() { this(256); }

	public KMeansFilter(int levels) {
		super("KMeans Binarization");
		this.levels = levels;
	}

	////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public float[][] filter(float[][] src, float[][] res) {
		return src;
	}

	public static class KMeans {
		
		private long[] histogram;
		private long[] means;
		private int k;
		
		public KMeans(float[][] plane) { this(plane, 256); }
		public KMeans(float[][] plane, int levels) { this(plane, levels, 2); }
		public KMeans(float[][] plane, int levels, int k) {
			this(HistogramFeature.histogram(plane, levels), k);
		}
		
		public KMeans(long[] histogram) { this(histogram, 2); }
		public KMeans(long[] histogram, int k) {
			this.histogram = histogram;
			this.k = k;
			this.means = new long[k];
			
			// initial means spread evenly over the histogram range
			for (int i = 0; i < k; i++)
				means[i] = i*(histogram.length-1)/(k-1);
			
			train();
		}
		
		public int mean() {
			int mean = 0;
			for (int i = 0; i < means.length; i++)
				mean += means[i];
			// Integer average of the cluster centres: means 60 and 181 give 120.
			return mean/means.length;
		}

		public long[] means() { return means; }
		
		public void train() {
			long[] prevMeans;
			do {
				int[] counts = new int[k];
				long[] sums = new long[k];
				
				// Each bin joins its nearest mean, with ties going to the lower index, and adds
				// its count and its count-weighted index to that cluster.
				for (int v = 0; v < histogram.length; v++) {
					long min = Math.abs(means[0]-v);
					int n = 0;
					for (int i = 1; i < k; i++) {
						long dist = Math.abs(means[i]-v);
						if (dist < min) {
							min = dist;
							n = i;
						}
					}
					
					counts[n] += histogram[v];
					sums[n] += v*histogram[v];
				}
				
				// New means are integer weighted averages, and a cluster with no members keeps its
				// previous mean. Iteration stops once a pass leaves every mean unchanged.
				for (int i = 0; i < k; i++)
					if (counts[i] != 0)
						sums[i] /= counts[i];
					else
						sums[i] = means[i];
				
				prevMeans = means;
				means = sums;
			} while(!Arrays.equals(prevMeans, means));
		}
	}
}
