/*
 * Splits the gray levels of a byte image into a dark and a light group by running a two-mean
 * clustering over a 256-bin histogram. The constructor builds the histogram for a box and seeds
 * the two means at the lowest and highest occupied bins. It then calls clusterize, which reassigns
 * bins to the nearest mean until the means stop changing. threshold, classify and mean then read
 * the settled means.
 */
package garrovel.ocd.analysis.ocr.ozalid;

import java.awt.Rectangle;

import garrovel.common.ArrayUtil;
import garrovel.common.Log;
import garrovel.common.graphics.ArgbBitmap;

public class OCRBinarizer
{
	/**
	 * Pixel counts per level 0..255, where a signed byte b lands in bin b + 128.
	 */
	private int[] hist = null;

	private int[] means = null;

	private int clusterCount;

	/**
	 * Lowest and highest occupied histogram bins; with an empty histogram they end as 0 and 255.
	 */
	public int min, max;

	public OCRBinarizer(byte[][] image)
	{
		this(image, null);
	}

	public OCRBinarizer(byte[][] image,
						Rectangle box)
	{
		// A null box means the whole image, with its width taken from the first row, so image[0]
		// must exist.
		if (box == null)
			box = new Rectangle(0, 0, image[0].length, image.length);
		hist = histogram(image, box);
		clusterCount = 2;
		means = new int[clusterCount];
		min = -1;
		max = 255;
		for (int i = 0; i < hist.length; i++) // find min/max of hist
		{
			if (hist[i] <= 0)
				continue;
			max = i;
			if (min < 0)
				min = i;
		}
		if (min < 0)
			min = 0;
		// Seeds the means evenly from min to max; with two clusters this is just min and max, e.g.
		// min 10 and max 200 give {10, 200}.
		for (int i = 0; i < clusterCount; i++)
			means[i] = i * (max - min) / (clusterCount - 1) + min;

		clusterize();
	}

	public int threshold()
	{
		// Midpoint of the outer means with integer division: means {40, 181} give 110.
		return (means[0] + means[means.length - 1]) / 2;
	}

	public int classify(byte val)
	{
		// Shifts the signed byte into 0..255 the same way the histogram does, so -128 becomes 0
		// and 127 becomes 255.
		return classify(val + 128);
	}

	public int classify(int val)
	{
		int cluster = 0;
		int mindist = Math.abs(means[0] - val);
		int dist;
		// Nearest mean wins; a tie keeps the lower index because only a strictly smaller distance
		// replaces it.
		for (int i = 1; i < clusterCount; i++)
		{
			if ((dist = Math.abs(means[i] - val)) < mindist)
			{
				mindist = dist;
				cluster = i;
			}
		}
		return cluster;
	}

	public int mean()
	{
		int mean = 0;
		for (int i = 0; i < means.length; i++)
			mean += means[i];
		mean /= means.length;
		return mean;
	}

	public int[] means()
	{
		return means;
	}

	/**
	 * Iterates over histogram bins rather than pixels: each bin joins its nearest current mean,
	 * weighted by its count, and the new mean is the integer-truncated weighted average. The loop
	 * ends only when a pass reproduces the previous means exactly.
	 */
	public void clusterize()
	{
		int[] oldMeans;
		do
		{
			int[] pop = new int[clusterCount];
			// The local array shadows the field, which is swapped only after the whole pass, so
			// every bin is assigned against the same old means.
			int[] means = new int[clusterCount];
			int mindist, dist, cluster;
			for (int x = 0; x < hist.length; x++)
			{
				mindist = Math.abs(this.means[0] - x);
				cluster = 0;
				for (int i = 1; i < clusterCount; i++)
				{
					if ((dist = Math.abs(this.means[i] - x)) < mindist)
					{
						mindist = dist;
						cluster = i;
					}
				}
				pop[cluster] += hist[x];
				means[cluster] += x * hist[x];
			}
			for (int i = 0; i < clusterCount; i++)
			{
				if (pop[i] == 0)
					continue;
				means[i] /= pop[i];
			}
			oldMeans = this.means;
			this.means = means;
		}
		while (!equals(oldMeans, this.means));
	}

	/**
	 * Compares over arr1's length only, so arr2 must be at least as long.
	 */
	public boolean equals(int[] arr1,
						  int[] arr2)
	{
		for (int i = 0; i < arr1.length; i++)
		{
			if (arr1[i] != arr2[i])
				return false;
		}
		return true;
	}

	public static int[] histogram(byte[][] image,
								  Rectangle box)
	{
		int[] hist = new int[256];
		int x = box.x, y = box.y;
		int w = box.x + box.width;
		int h = box.y + box.height;
		for (int py = y; py < h; py++)
		{
			for (int px = x; px < w; px++)
			{
				// The box must lie inside the image.
				int p = image[py][px] + 128;
				hist[p]++;
			}
		}
		return hist;
	}

	public static void main(String... args)
	{
		// Loads one image, clusters its whole area and logs the bins and means for inspection.
		ArgbBitmap img = ArgbBitmap.load("e:/and.png");
		byte[][] bytes = img.bytes();
		OCRBinarizer ozalid = new OCRBinarizer(bytes);
		Log.debug(OCRBinarizer.class,
				  ".main - min=" + ozalid.min + ", max=" + ozalid.max 
						   		 + ", means=" + ArrayUtil.toText(ozalid.means()) 
						   		 + ", hist=" + ArrayUtil.toText(ozalid.hist));
	}
}
