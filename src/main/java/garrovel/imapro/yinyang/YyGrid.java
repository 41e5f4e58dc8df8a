package garrovel.imapro.yinyang;

public class YyGrid {
	
	
	private static int[][] GAUSSIAN_MASK = new int[][] {{1,4,6,4,1},{4,16,24,16,4},{6,24,36,24,6},{4,16,24,16,4},{1,4,6,4,1}};
	
	YyImage image;
	
	int[][][] grid;
	
	int gridSize;
	
	/** half of the region size */
	int regionRadius;
	
	int nbOfRows;
	
	int nbOfCols;
	
	
	/**
	 * 
	 * @param image the image to read
	 * @param depth the number of values per grid cell
	 * @param gridSize the size of one grid cells
	 * @param regionSize in pixels
	 */
	public YyGrid (YyImage image, int depth, int gridSize, int regionSize) {
		
		this.image = image;
		this.gridSize = gridSize;
		this.regionRadius = regionSize/2;
		// The counts are rounded up so partial cells at the edges are still covered; for example a
		// height of 100 with size 8 gives 13 rows.
		this.nbOfRows = (int)Math.ceil(image.height/(double)gridSize);
		this.nbOfCols = (int)Math.ceil(image.width/(double)gridSize);
		
		this.grid = new int[nbOfRows][nbOfCols][depth];
	}
	
	
	/** 
	 * Compute gray histogram in the specified box.
	 * 
	 */
	public int[] grayHistogram (YyBox box) {
		int[] histo = new int[256];
		int pw = image.config.regionPixelSkip;
		int x, y, pc = 0;
		for (y = box.y0; y < box.y1; y++) {
			for (x = box.x0; x < box.x1; x++) {
				// The counter keeps running across rows, so with the default skip of 24 about one
				// pixel in 24 of the box is sampled.
				if (pc++ % pw == 0) histo[image.gray.getSample(x, y, 0)]++;
			}
		}
		
		/* smoothed copy of the histogram; the raw histogram is returned */
		int n = histo.length;
		int[] histoSmoothed = new int[n];
		for (int i = 1; i < n-1; i++) {
			histoSmoothed[i] = (histo[i-1]+histo[i]+histo[i+1])/3;
		}
		
		return histo;
	}
	
	
	/**
	 * Apply a (5,5) Gaussian filter (see GAUSSIAN_MASK) to
	 * the given channels.<br>
	 * The result is written into the current grid.
	 * @param channels the channels of the grid to apply the filter
	 */
	protected void applyGaussianFilterToGrid (int... channels)  {
		
		int[][] gaussianGrid = new int[nbOfRows][nbOfCols];
		int[][] mask = GAUSSIAN_MASK;
		// The half-width of the mask is 2, making a 5x5 neighbourhood.
		int o = mask.length/2;

		for (int channel : channels) {
			for (int r = 0; r < nbOfRows; r++) {
				for (int c = 0; c < nbOfCols; c++) {
					int a = 0, t = 0;
					for (int r2 = r-o; r2 <= r+o; r2++) {
						for (int c2 = c-o; c2 <= c+o; c2++) {
							// Weights outside the grid are skipped, and the sum of the remaining
							// weights becomes the divisor, so edge cells are still a proper
							// weighted average.
							if (r2 < 0 || c2 < 0 || r2 >= nbOfRows || c2 >= nbOfCols) continue;
							int aa = mask[r2-r+o][c2-c+o];
							a += aa;
							t += grid[r2][c2][channel]*aa;
						}
					}
					// Integer division truncates the result.
					int avg = t/a;
					gaussianGrid[r][c] = avg;
				}
			}
			// The temporary grid is copied back only after a full pass, so each cell is smoothed
			// from unsmoothed neighbours.
			for (int rr = 0; rr < nbOfRows; rr++) {
				for (int cc = 0; cc < nbOfCols; cc++) {
					grid[rr][cc][channel] = gaussianGrid[rr][cc];
				}
			}
		}
	}
	
	
	/**
	 * Both bounds are inclusive. When all counts are zero, start is returned; on ties the first
	 * maximum wins.
	 */
	public static int maxHistogramValueIndex (int[] histogram, int start, int end) {
		int max = 0, index = start;
		for (int i = start; i <= end; i++) {
			if (histogram[i] > max) {
				index = i; max = histogram[i];
			}
		}
		return index;
	}
	
	
	public static void addTo (int[] base, int[] del) {
		for (int i = 0; i < base.length; i++) {
			base[i] += del[i];
		}
	}
	
	
	public static void clamp (int[] val) {
	}
	
	public static void divideBy (int[] base, int val) {
		// A divisor of zero leaves the values unchanged instead of throwing.
		if (val == 0) return;
		for (int i = 0; i < base.length; i++) {
			base[i] /= val;
		}
	}
	
	public static void resetTo (int[] base, int val) {
		for (int i = 0; i < base.length; i++) {
			base[i] = val;
		}
	}
	
	public static void setTo (int[] base, int[] del) {
		for (int i = 0; i < base.length; i++) {
			base[i] = del[i];
		}
	}
	
	public static int mean (int[] base) {
		int m = 0;
		for (int i = 0; i < base.length; i++) {
			m += base[i];
		}
		// An empty array gives 0. The sum is an int and can overflow.
		m = base.length > 0 ? m/base.length : m;
		return m;
	}
}
