package garrovel.imapro.yinyang;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

/**
 * Estimates the page background as a coarse grid of RGB samples, smooths it, then flattens it out
 * of the image so later thresholding sees near-uniform paper.
 */
public class YyGridBackground extends YyGrid
{
	// source image luminosity extremes
	int srcLumMin, srcLumMax;
	
	// std dev
	int bgStdDev;

	
		
	public YyGridBackground(YyImage image)
	{
		// Each grid cell holds three values (r, g, b); one cell per gridSize pixels, sampled over
		// a region of bgRegionSize around it.
		super(image, 3, image.config.bgGridSize, image.config.bgRegionSize);
		
		// Must run before sampling: computeRGBGridDot uses srcLumMin to bound its histogram
		// search.
		computeMinMaxLuminosities();

		// fill grid with rgb samples
		for (int y=0; y<image.height; y+=gridSize)
			for (int x=0; x<image.width; x+=gridSize)
				grid[y/gridSize][x/gridSize] = computeRGBGridDot(x, y, regionRadius);

		// debug image of the region pixel sampling pattern
		{
			// Pattern covers bgRegionSize+1 pixels per side and marks which pixels the idx %
			// regionPixelSkip rule keeps.
			int size = image.config.bgRegionSize+1;
			int idx = 0;
			BufferedImage bi = new BufferedImage(size, size, BufferedImage.TYPE_BYTE_GRAY);
			WritableRaster wr = bi.getRaster();
			for (int y=0;y<size;y++)
				for (int x=0;x<size;x++)
					wr.setSample(x, y, 0, 0 == (idx++ % image.config.regionPixelSkip) ? 0 : 255);
			if (null != image.debugFile) YyFile.writeImage(bi, image.debugFile, "_00_YY.png");
		}
		
		// replace white values with color from neighbours
		replaceTooWhiteToTrust();
		
		// smooth grid
		applyGaussianFilterToGrid(0,1,2);
		
		// Measured after the white replacement and smoothing, so bgStdDev reflects the cleaned
		// grid; YyGridOtsu compares it against whiteStandardDeviationThreshold.
		computeGridStandardDeviation();
		image.debugMessage += "\n > background image luminosity: " + bgStdDev;
		
		if (null != image.debugFile)
		{
			YyFile.writeImage(debugImage(image, false), image.debugFile, "_1_" + bgStdDev + "_YY.png");
		}

		// omit background
		subtractFrom(image);		
	}

	
	
	/**
	 * Averages over 5x5 blocks so single noisy pixels do not set the extremes; results are
	 * per-pixel luminosities in 0..255.
	 */
	private void computeMinMaxLuminosities()
	{
		// sum luminosity over binSize x binSize blocks
		int binSize = 5;
		int binPixels = binSize*binSize;
		// Start at the largest possible block sum (255*25 = 6375) so any real block lowers it.
		srcLumMin = 255*binPixels;
		srcLumMax = 0;
		// Blocks that would cross the right or bottom edge are skipped, so an image no larger than
		// 5 pixels in a dimension leaves min at 255 and max at 0.
		for (int py=0; py<image.height-binSize; py+=binSize)
		{
			for (int px=0; px<image.width-binSize; px+=binSize)
			{
				int lum = 0;
				for (int y=py; y<py+binSize; y++)
					for (int x=px; x<px+binSize; x++)
						lum += image.gray.getSample(x, y, 0);
				if (lum < srcLumMin) srcLumMin = lum;
				if (lum > srcLumMax) srcLumMax = lum;
			}
		}
		
		// Block sums become mean luminosities, e.g. a sum of 5000 gives 200.
		srcLumMin /= binPixels;
		srcLumMax /= binPixels;
		image.debugMessage += "\n > source image luminosity: min=" +srcLumMin+ ", max=" +srcLumMax+ ", delta=" +(srcLumMax-srcLumMin);
	}


	
	// -----------------------------------------------------------------------------
	// PHASE 1: fill grid with rgb samples
	
	// compute one grid element
	private int[] computeRGBGridDot(int x, int y, int radius)
	{
		// Region is clipped to the image so edge cells sample fewer pixels.
		YyBox box = new YyBox(x, y, radius).constrain(image.width, image.height);
	
		// [ luminosity histogram in region ]
		int[] histogram = grayHistogram(box);
		
		// [ most frequent luminosity ]
		int bgLumApprox = maxHistogramValueIndex(histogram,
				srcLumMin + (image.config.whiteLuminosityThreshold - srcLumMin)/16, 
				255);

		// [ collect average color ]
		int[] rgb = new int[3];
		// Stays all 255 when no pixel lands within +/-1 of the peak luminosity, treating that cell
		// as white.
		int[] areaRGB = new int[3];
		{
			int nbOfSamples = 0;
			int idx = 0;
			int pixelSkip = image.config.regionPixelSkip;

			// compute average rgb of pixels with background luminosity
			for (int yy=box.y0; yy<box.y1; yy++)
				for (int xx=box.x0; xx<box.x1; xx++)
				{
					// idx runs across the whole box rather than per row, so the kept pixels shift
					// between rows depending on box width.
					if (0 == (idx++ % pixelSkip)) // skip dots
					{
						int lum = image.gray.getSample(xx, yy, 0);
						if (lum >= bgLumApprox-1 && lum <= bgLumApprox+1)
						{
							nbOfSamples++;
							image.rgb.getPixel(xx, yy, rgb);
							for (int c=0;c<3;c++) areaRGB[c] += rgb[c];
						}
					}
				}
			
			if (0==nbOfSamples) // no samples
				resetTo(areaRGB, 255);
			else
				divideBy(areaRGB, nbOfSamples);			
		}

		return areaRGB;
	}
	
	
	
	// if image is overexposed with large open areas then replace very white dots in grid with color from neigbours
	private void replaceTooWhiteToTrust()
	{
		// At 128 or below the threshold would mark mid-gray cells as untrusted, so replacement is
		// disabled.
		if (image.config.whiteLuminosityThreshold <= 128) return;

		int whiteLuminosityThreshold = image.config.whiteLuminosityThreshold;
		
		boolean iterate = true;
		// Repeats until no cell is at or above the threshold or a pass fills none; a white cell
		// with no trusted neighbour is revisited next pass once a neighbour gets filled.
		while (iterate)
		{
			iterate = false;
			boolean progress = false;
			for (int y=0; y<nbOfRows; y++)
				for (int x=0; x<nbOfCols; x++)
				{
					// Neighbours already replaced in this pass count as trusted, so values spread
					// across the grid in scan order.
					if (mean(grid[y][x]) >= whiteLuminosityThreshold)
					{
						// too white to trust
						iterate = true;
						int[] nrgb = new int[3];
						int nbOfSamples = 0;
						if (x > 0 && mean(grid[y][x-1]) < whiteLuminosityThreshold)
						{
							nbOfSamples++;
							addTo(nrgb, grid[y][x-1]); // copy from left
						}
						if (y > 0 && mean(grid[y-1][x]) < whiteLuminosityThreshold)
						{
							nbOfSamples++;
							addTo(nrgb, grid[y-1][x]); // copy from top
						}
						if (x < nbOfCols-1 && mean(grid[y][x+1]) < whiteLuminosityThreshold)
						{
							nbOfSamples++;
							addTo(nrgb, grid[y][x+1]); // copy from right
						}
						if (y < nbOfRows-1 && mean(grid[y+1][x]) < whiteLuminosityThreshold)
						{
							nbOfSamples++;
							addTo(nrgb, grid[y+1][x]); // copy from bottom
						}
						if (0 < nbOfSamples)
						{
							divideBy(nrgb, nbOfSamples);
							// The averaged colour is forced under the threshold so the cell cannot
							// be picked again and the loop can terminate.
							setTo(grid[y][x], 
									mean(nrgb) >= whiteLuminosityThreshold 
									? new int[]{
											whiteLuminosityThreshold-1, 
											whiteLuminosityThreshold-1, 
											whiteLuminosityThreshold-1} 
									: nrgb); // just in case ;-)
							progress = true;
						}
					}
				}
			iterate = iterate && progress;
		}
	}
	
	
	
	
	// -----------------------------------------------------------------------------	
	
	// compute std dev of mean luminosity over all grid samples
	private void computeGridStandardDeviation()
	{
		int avgLum = 0;
		for (int y=0; y<nbOfRows; y++)
			for (int x=0; x<nbOfCols; x++)
			{
				avgLum += mean(grid[y][x]);
			}
		// Integer mean; per-cell means are int too, so small deviations are truncated.
		avgLum /= nbOfRows*nbOfCols;

		double sigma = 0;
		for (int y=0; y<nbOfRows; y++)
			for (int x=0; x<nbOfCols; x++)
			{
				int dev = mean(grid[y][x]) - avgLum;
				sigma += dev*dev;
			}

		// Population standard deviation of cell luminosity, in 0..255 units.
		bgStdDev = (int)(Math.sqrt(sigma / (nbOfRows*nbOfCols)));
	}
	

	
	
	// -----------------------------------------------------------------------------	
	// PHASE 3: subtract background:

	private void subtractFrom(YyImage image)
	{
		WritableRaster wr = image.rgbImage.getRaster();
		WritableRaster gr = image.grayImage.getRaster();

		int[] rgb = new int[3];
		int[] area = new int[3];
		
		int maxRow = nbOfRows-1;
		int maxCol = nbOfCols-1;
		
		// iterate over all pixels
		for (int y=0; y<image.height; y++)
			for (int x=0; x<image.width; x++)
			{
				// Reads the pixel from rgbImage; that raster is written back only when debugFile
				// is set.
				wr.getPixel(x, y, rgb);
				
				// find grid position
				float gx = (float)x / (float)gridSize;
				float gy = (float)y / (float)gridSize;

				// interpolate in grid
				{
					// Pixels past the last grid point are held to the last cell instead of
					// extrapolating.
					if (gx > maxCol) gx = maxCol;
					if (gy > maxRow) gy = maxRow;
					
					int x0 = (int)gx;
					int y0 = (int)gy;
					
					float ix = gx - (float)x0;
					float iy = gy - (float)y0;
					
					// On the last row or column both corners are the same cell, so interpolation
					// collapses to that cell.
					int x1 = x0 < maxCol ? x0+1 : maxCol;
					int y1 = y0 < maxRow ? y0+1 : maxRow;
					
					int[] p00 = grid[y0][x0];
					int[] p10 = grid[y0][x1];
					int[] p01 = grid[y1][x0];
					int[] p11 = grid[y1][x1];
					
					// interpolate
					for (int c=0; c<3; c++) 
						area[c] = (int)((p00[c]*(1-ix) + p10[c]*ix)*(1-iy) + (p01[c]*(1-ix) + p11[c]*ix)*iy);
				}

				// clamp to 255
				for (int c=0; c<3; c++) 
					if ((rgb[c] = rgb[c] + (255 - area[c])) > 255) rgb[c] = 255;
				
				// write
				if (null != image.debugFile) wr.setPixel(x, y, rgb);
				// Gray output is the darkest channel, so coloured ink still reads dark.
				int lum = 255;
				for (int c=0; c<3; c++) if (rgb[c] < lum) lum = rgb[c];
				gr.setSample(x, y, 0, lum);
			}
	}
	
	
	// -----------------------------------------------------------------------------
	
	protected BufferedImage debugImage(YyImage image, boolean dotsOnly)
	{
		int maxRow = nbOfRows-1;
		int maxCol = nbOfCols-1;
		int[] area = new int[3];
		
		BufferedImage biGrid;
		
		// dotsOnly draws one pixel per grid cell; otherwise the grid is interpolated to full image
		// size as in subtractFrom.
		if (dotsOnly)
		{
			biGrid = new BufferedImage(
					grid[0].length,
					grid.length,
					BufferedImage.TYPE_INT_RGB);
			WritableRaster wr = biGrid.getRaster();
			for (int y=0; y<biGrid.getHeight(); y++)
				for (int x=0; x<biGrid.getWidth(); x++)
				{
					wr.setPixel(x, y, grid[y][x]); // rgb only				
				}
		}
		else
		{
			biGrid = new BufferedImage(
					image.width, 
					image.height, 
					BufferedImage.TYPE_INT_RGB);
			WritableRaster wr = biGrid.getRaster();
			
	
			
			// iterate over all pixels
			for (int y=0; y<biGrid.getHeight(); y++)
				for (int x=0; x<biGrid.getWidth(); x++)
				{	
					// find grid position
					float gx = (float)x / (float)gridSize;
					float gy = (float)y / (float)gridSize;
					
					// interpolate in grid
					{
						if (gx > maxCol) gx = maxCol;
						if (gy > maxRow) gy = maxRow;
						
						int x0 = (int)gx;
						int y0 = (int)gy;
						
						float ix = gx - (float)x0;
						float iy = gy - (float)y0;
						
						int x1 = x0 < maxCol ? x0+1 : maxCol;
						int y1 = y0 < maxRow ? y0+1 : maxRow;
						
						int[] p00 = grid[y0][x0];
						int[] p10 = grid[y0][x1];
						int[] p01 = grid[y1][x0];
						int[] p11 = grid[y1][x1];
						
						// interpolate
						for (int c=0; c<3; c++) 
							area[c] = (int)((p00[c]*(1-ix) + p10[c]*ix)*(1-iy) + (p01[c]*(1-ix) + p11[c]*ix)*iy);
					}
					
					// write
					wr.setPixel(x, y, area);
				}
		}
		return biGrid;
	}

	
}
