/*
 * Recolours an image by mapping each pixel to its nearest palette colour under the configured
 * DistanceMetric. filter builds the palette according to mode: a fixed 216-colour grid, random
 * distinct colours, random pixels, or k-means centres. It then writes into the second argument
 * image. Nearest matches are memoised in a map that lives for one filter call, and PixelKMeans
 * clusters a random pixel sample to give the k-means palette.
 */
package garrovel.imapro.filters.oldFilters.binarization;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import garrovel.common.collection.DocumentList;
import garrovel.common.math.DistanceMetric;
import garrovel.imapro.filters.oldFilters.ImageFilter;
import garrovel.imapro.image.ProImage;
import garrovel.imapro.image.ProPixel;

/**
 * @see ImageFilter
 * @see ProImage
 *
 */
public class PaletteFilter extends ImageFilter {

	////////////////////////////////////////////////////////////////////////////////////////
	// private fields... ///////////////////////////////////////////////////////////////////
	private Mode mode;
	private DistanceMetric metric;
	private int size;

	////////////////////////////////////////////////////////////////////////////////////////
	// constructor... //////////////////////////////////////////////////////////////////////
	public PaletteFilter(Mode mode, int size, DistanceMetric metric) {
		this.metric = metric;
		this.mode = mode;
		this.size = size;
	}

	////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public ProImage filter(ProImage... images) {
		ProImage src = images[0];
		// A second image is required as the destination; it is written pixel by pixel and
		// returned.
		ProImage res = images[1];
		Collection<ProPixel> palette = null;
		switch (mode) {
			case Color:
				palette = randomColor(src, size);
				break;
			case Histogram:
				palette = randomHistogram(src, size);
				break;
			case KMeans:
				palette = kmeansColor(src, size);
				break;
			// Web takes this default branch, which ignores size.
			default:
				palette = webPalette();
				break;
		}

		HashMap<ProPixel,ProPixel> colorMap = new HashMap<ProPixel,ProPixel>();

		for (int y = 0; y < src.height(); y++)
			for (int x = 0; x < src.width(); x++)
				res.setPixel(x, y, get(src.pixel(x, y), colorMap, palette));

		return res;
	}
	
	public ProPixel get(ProPixel pel, Map<ProPixel,ProPixel> colorMap, Collection<ProPixel> palette) {
		// A cached match is returned first, so pixels equal as map keys are matched only once per
		// call. Otherwise a linear scan keeps the first palette entry with the strictly smallest
		// distance.
		ProPixel col = colorMap.get(pel);
		if(col != null) return col;

		double dist, min = Double.MAX_VALUE;
		ProPixel val, res = null;
		for(ProPixel nel : palette) {
			dist = metric.distance(pel.doubleValues(), nel.doubleValues());
			if(dist < min) {
				val = nel;
				min = dist;
				res = val;
			}
		}
		colorMap.put(pel, res);
		return res;
	}

	private Collection<ProPixel> webPalette() {
		List<ProPixel> pel = new LinkedList<ProPixel>();
		// Steps of 51 give six levels per channel from 0 to 255, so 6 x 6 x 6 = 216 colours, each
		// scaled to 0..1.
		for (int r = 0; r < 256; r += 51)
			for (int g = 0; g < 256; g += 51)
				for (int b = 0; b < 256; b += 51)
					pel.add(new ProPixel(r/255f, g/255f, b/255f));
		return pel;
	}

	private Collection<ProPixel> randomColor(ProImage src, int size) {
		// Duplicates are removed before shuffling, so each distinct colour is equally likely, and
		// at most size colours are kept.
		HashSet<ProPixel> cols = new HashSet<ProPixel>(src.list());
		List<ProPixel> pels = new LinkedList<ProPixel>(cols);
		Collections.shuffle(pels);
		return pels.subList(0, size < pels.size() ? size : pels.size());
	}

	private Collection<ProPixel> randomHistogram(ProImage src, int size) {
		// Duplicates stay here, so frequent colours are more likely to be drawn and may appear
		// more than once.
		List<ProPixel> pels = src.list();
		Collections.shuffle(pels);
		return pels.subList(0, size < pels.size() ? size : pels.size());
	}

	private DocumentList<ProPixel> kmeansColor(ProImage src, int size) {
		PixelKMeans kmeans = new PixelKMeans(src, size, metric);
		return kmeans.palette();
	}

	public enum Mode {
		Web        ("Web Palette"),
		Color      ("Random Color"),
		Histogram  ("Random Histogram"),
		KMeans     ("K-means");

		public final String name;
		Mode(String name) { this.name = name; }
	}

	public static class PixelKMeans {
		
		private ProPixel[] palette;
		/**
		 * 1000 samples taken at random positions, repeats possible; the first size samples seed
		 * the palette.
		 */
		private ProPixel[] pixels = new ProPixel[1000];
		private DistanceMetric metric;

		
		public PixelKMeans(ProImage src, int size, DistanceMetric metric) {
			this.metric = metric;
			this.palette = new ProPixel[size];
		
			// random pixel sample of the image
			for (int i = 0; i < pixels.length; i++)
				pixels[i] = src.pixel((int)(Math.random()*src.width()), (int)(Math.random()*src.height()));
			
			for (int i = 0; i < palette.length; i++)
				palette[i] = pixels[i];
			
			train();
		}
		
		public DocumentList<ProPixel> palette() {
			DocumentList<ProPixel> pal = new DocumentList<ProPixel>();
			for (ProPixel pixel : palette)
				pal.add(pixel);
			return pal;
		}
		
		
		public void train() {		
			ProPixel[] sums, prevMeans;
			sums = new ProPixel[palette.length];
			int[] assignments = new int[pixels.length];
			
			// Each pass assigns every sample to its nearest palette colour by metric distance on
			// int values, summing each cluster from a zero pixel.
			do {
				int[] counts = new int[palette.length];
			
				for (int i = 0; i < sums.length; i++)
					sums[i] = pixels[0].zeroPixel();
				
				for (int p = 0; p < pixels.length; p++) {
					double min = Double.MAX_VALUE;
					int n = 0;
					for (int i = 0; i < palette.length; i++) {
						double dist = metric.distance(pixels[p].intValues(), palette[i].intValues());
						if (dist < min) {
							min = dist;
							n = i;
						}
					}
					
					assignments[p] = n;
					counts[n]++;
					sums[n] = pixels[p].add(sums[n]);
				}
				
				// Sums become averages, and an empty cluster keeps its previous colour.
				for (int i = 0; i < sums.length; i++)
					if (counts[i] != 0)
						sums[i] = sums[i].divide(new float[]{counts[i]});
					else
						sums[i] = palette[i];
				
				// The swap reuses the old palette array as the next pass's sums buffer and leaves
				// it holding the previous means for the convergence check.
				prevMeans = palette;
				palette = sums;
				sums = prevMeans;
			} while (!equals(palette, sums));
		}

		/**
		 * Compares element by element over arr1's length, so arr2 must be at least as long.
		 */
		public boolean equals(ProPixel[] arr1, ProPixel[] arr2) {
			for (int i = 0; i < arr1.length; i++)
				if (!arr1[i].equals(arr2[i]))
					return false;
			return true;
		}
	}
}
