/*
 * Builds a coarse grid of local Otsu luminosity thresholds over the grayscale image, and
 * thresholdAt answers a per-pixel threshold by bilinear interpolation between the four surrounding
 * cells. Each cell holds the threshold at index 0 and the local standard deviation at index 1. If
 * the bgStdDev passed in is at most twice the configured white deviation threshold, every cell
 * gets the whole-image Otsu value. Otherwise each cell gets a damped local Otsu value, capped at
 * the white luminosity threshold, and low-deviation cells take their value from neighbours.
 */
package garrovel.imapro.yinyang;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

public class YyGridOtsu extends YyGrid
{
	/**
	 * Otsu threshold of the whole image's histogram; it fills every cell in the uniform case.
	 */
	private int imageOtsu;

	public YyGridOtsu(YyImage image, int bgStdDev)
	{
		super(image, 2, image.config.otsuGridSize, image.config.otsuRegionSize);
		
		imageOtsu = computeOtsuThreshold(grayHistogram(
				new YyBox(0, image.width, 0, image.height)));
		
		int whiteStdDevThreshold = image.config.whiteStandardDeviationThreshold;
		
		// With whiteStandardDeviationThreshold 5, any bgStdDev up to 10 takes the uniform branch,
		// which leaves index 1 unset.
		if (bgStdDev <= 2*whiteStdDevThreshold)
		{
			// going uniform
			for (int y=0; y<nbOfRows; y++)
				for (int x=0; x<nbOfCols; x++)
				{
					grid[y][x][0] = imageOtsu;
				}
		}
		else
		{
			// compute
			for (int y=0; y<image.height; y+=gridSize)
				for (int x=0; x<image.width; x+=gridSize)
				{
					YyBox r = new YyBox(x, y, regionRadius).constrain(image.width, image.height);
					
					// lum histogram in area around dot
					int[] histogram = grayHistogram(r);
					int regionOtsu = computeOtsuThreshold(histogram);
					
					// self adjust
					int threshold = regionOtsu - (regionOtsu - 128)/16;
					grid[y/gridSize][x/gridSize][0] = Math.min(threshold, image.config.whiteLuminosityThreshold);
					
					// sigma
					grid[y/gridSize][x/gridSize][1] = computeStandardDeviation(r);
				}
			
			// replace thresholds of low-deviation dots with those of neighbours
			boolean iterate = true;
			// Low-deviation regions are mostly blank, so their Otsu value is unreliable; they copy
			// the mean of trusted neighbours until none remain or a pass sets none, and a cell with
			// no trusted neighbour waits for a later pass.
			while (iterate)
			{
				iterate = false;
				boolean progress = false;
				for (int y=0; y<nbOfRows; y++)
					for (int x=0; x<nbOfCols; x++)
					{
						if (grid[y][x][1] <= whiteStdDevThreshold)
						{
							// too stainless to trust
							iterate = true;
							int value = 0;
							int count = 0;
							if (x > 0 && grid[y][x-1][1] > whiteStdDevThreshold) // left
							{
								count++;
								value += (grid[y][x-1][0]);
							}
							if (y > 0 && grid[y-1][x][1] > whiteStdDevThreshold) // top
							{
								count++;
								value += (grid[y-1][x][0]);
							}
							if (x < nbOfCols-1 && grid[y][x+1][1] > whiteStdDevThreshold) // right
							{
								count++;
								value += (grid[y][x+1][0]);
							}
							if (y < nbOfRows-1 && grid[y+1][x][1] > whiteStdDevThreshold) // bottom
							{
								count++;
								value += (grid[y+1][x][0]);
							}
							// An integer mean of the trusted neighbours, truncated; a cell with
							// none keeps its old value until a later pass.
							if (count > 0)
							{
								// set 'trustworthy' threshold
								value /= count;
								grid[y][x][0] = value;
								// Marking the cell as trusted lets cells scanned after it in the
								// same pass copy from it.
								grid[y][x][1] = whiteStdDevThreshold+1;
								progress = true;
							}
						}
					}
				iterate = iterate && progress;
			}
		}

		if (null != image.debugFile) 
		{
			YyFile.writeImage(debugImage(image), image.debugFile, "_4_YY.png");
		}
	}


	// ------------------------------------------------------------------------------------------
	
	// get local standard deviation
	private int computeStandardDeviation(YyBox r)
	{
		int avgLum = 0;
		{
			int count = 0;
			int idx = 0;
			int pixelSkip = image.config.regionPixelSkip;
			for (int y=r.y0; y<r.y1; y++)
				for (int x=r.x0; x<r.x1; x++)
				{
					// The skip counter runs on across rows, so with an odd box width the sampled
					// columns shift from row to row.
					if (0 == (idx++ % pixelSkip)) // skip pixels by regionPixelSkip
					{
						int lum = image.gray.getSample(x, y, 0);
						count++;
						avgLum += lum;
					}
				}
			
			if (count >0) avgLum /= count;
		}
		
		double sigma = 0;
		{
			int count = 0;
			int idx = 0;
			int pixelSkip = image.config.regionPixelSkip;
			for (int y=r.y0; y<r.y1; y++)
				for (int x=r.x0; x<r.x1; x++)
				{
					if (0 == (idx++ % pixelSkip)) // skip dots
					{
						count++;
						int lum = image.gray.getSample(x, y, 0);
						int dev = lum - avgLum;
						sigma += dev*dev;
					}
				}
			
			// Population deviation over the sampled pixels only.
			sigma = Math.sqrt(sigma / count);
		}

		return (int)sigma;
	}

	
	
	// get threshold value at position in image
	public int thresholdAt(int x, int y)
	{
		int maxRow = grid.length-1;
		int maxCol = grid[0].length-1;
				
		// find grid position
		float gx = (float)x / (float)gridSize;
		float gy = (float)y / (float)gridSize;

		
		// Past the last grid point the edge cell is used, and x1/y1 are clamped to match. With
		// gridSize 16 and x 24, gx is 1.5, so columns 1 and 2 are blended half and half.
		if (gx > maxCol) gx = maxCol;
		if (gy > maxRow) gy = maxRow;
		
		int x0 = (int)gx;
		int y0 = (int)gy;
		
		float ix = gx - (float)x0;
		float iy = gy - (float)y0;
		
		int x1 = x0 < maxCol ? x0+1 : maxCol;
		int y1 = y0 < maxRow ? y0+1 : maxRow;
		
		int p00 = grid[y0][x0][0];
		int p10 = grid[y0][x1][0];
		int p01 = grid[y1][x0][0];
		int p11 = grid[y1][x1][0];
		
		
		// bilinear interpolation
		return (int)((p00*(1-ix) + p10*ix)*(1-iy) + (p01*(1-ix) + p11*ix)*iy);
	}

	
	
	// compute otsu threshold from histogram
	public static int computeOtsuThreshold(int histogram[])
	{
		// Number of bins, and so the range of thresholds tried; pixels below t form the lower
		// class.
		int total = histogram.length;
	
		float sum = 0, sumB = 0, wB = 0, wF = 0, varMax = 0;
		int threshold = 0;

		for (int t=0 ; t<total ; t++)
		{
			wB = 0; sumB = 0;
			for (int i=0; i<t; i++)
			{
				wB += histogram[i];
				sumB += histogram[i]*i;
			}
			wF = 0; sum = 0;
			for (int i=t; i<total; i++)
			{
				wF += histogram[i];
				sum += histogram[i]*i;
			}

			float mB = sumB / wB;
			float mF = sum / wF;

			// An empty class gives NaN means above, and this skip drops that t before they are
			// used.
			if (wB <= 0 || wF <=0) continue;

			float varBetween = wB * wF * (mB-mF) * (mB-mF);

			// The strict comparison keeps the first t with the largest unnormalized between-class
			// variance; if no t splits both classes, 0 is returned.
			if (varBetween > varMax)
			{
			    varMax = varBetween;
			    threshold = t;
			}
		}

		return threshold;
	}
	
	

	// ------------------------------------------------------------------------------------------
	
	protected BufferedImage debugImage(YyImage image)
	{
		// One gray sample per pixel, taken from thresholdAt, so the grid must be filled first.
		BufferedImage biGrid = new BufferedImage(image.width, image.height, BufferedImage.TYPE_BYTE_GRAY);
		WritableRaster wr = biGrid.getRaster();
		
		// iterate over all pixels
		for (int y=0; y<biGrid.getHeight(); y++)
			for (int x=0; x<biGrid.getWidth(); x++)
			{	
				wr.setSample(x, y, 0, thresholdAt(x, y));
			}
		return biGrid;
	}

}
