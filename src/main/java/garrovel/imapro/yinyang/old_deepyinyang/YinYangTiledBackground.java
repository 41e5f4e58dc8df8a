package garrovel.imapro.yinyang.old_deepyinyang;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

public class YinYangTiledBackground {
        /**
         * When to consider something white in grayscale. 230 means more than 230 level of gray.
         */
        private static final int WHITE_THRESHOLD = 230;

	/**
	 * Size of the tiles to subdivide the image into.
	 * Because the original image is subdivided. You need to consider that the image coordinates in real refers
	 * also to the tile coordinates.
	 */
	private int sizeTile = 8; // pixel

        private int maxX, maxY; // tile limits
        private int w, h; // im pixel
        private int blackThreshold;
        private int x0, y0, index;

	/**
	 * The background color of each tile, indexed by tile row and column.
	 * The array depth 3 which is red-green-blue
	 */
        private int[][][] tiles;

        private float dx, dy;
        private int[] tile0, tile1, tile2, tile3;
        private YinYangImage yin;

	public YinYangTiledBackground(YinYangImage yin) {
        	this.yin = yin;
        	w = yin.width;
        	h = yin.height;

		// creates the tile grid based on the size of the tile
		tiles = new int[(int) Math.ceil((double) yin.height / sizeTile)][(int) Math.ceil((double) yin.width / sizeTile)][3];
        	maxY = tiles.length - 1;
        	maxX = tiles[0].length - 1;
        }

        public YinYangTiledBackground generate() {
        	blackThreshold = computeBlackThreshold(yin.gray.getRaster());
        	// Each tile samples a 64px window (plus or minus 32px) around its top-left corner.
        	final int region = sizeTile * 4;
	 	// loop over image
        	for (int y = 0; y < h; y += sizeTile)
	            for (int x = 0; x < w; x += sizeTile)
	                computeTileColor(yin.rgb.getRaster(), yin.gray.getRaster(), x, y, region);

		if (yin.debugFile != null)
			YinYang.write(debugImage(w,h), yin.debugFile, "_1_YY.jpg");
		
		// returns the tiled image background
        	return this;
        }

        /**
	 * Sums the gray levels of 3x3 blocks inside the border margin and finds the darkest and brightest sums.
         * Returns a medium threshold value between them.
         */
        private int computeBlackThreshold(final WritableRaster gray) {
        	// The divisor below uses three values per sample even though gray has one band, so the
        	// threshold is about a third of the mean gray level.
        	final int border2 = 3;
		final int s = 3;
		final int[] rgb = new int[border2];
		final int c = yin.borderMargin;
        	// Starting both extremes at 128 means min never exceeds 128 and max is at least 128, which
        	// bounds the result.
        	int lum, min = 128, max = 128;
		for (int y = c; y < h - s - c; y += s)
			for (int x = c; x < w - s - c; x += s) {
				lum = 0;
				for (int j = y; j < y + s; j++)
					for (int i = x; i < x + s; i++)
                                                lum+= gray.getSample(i,j,0);
				if (lum < min) min = lum;
				if (lum > max) max = lum;
			}

		final int maxs = s * s * rgb.length;
		// Integer divisions truncate before rounding. With min=90, max=1800 and maxs=27: 3 + (66 - 3)
		// / 1.5 = 45.
		return Math.round((min / maxs) + ((max / maxs) - (min / maxs)) / 1.5f);
	}

	/**
	 * Stores the dominant color of the region around (x, y) as the color of its tile.
	 */
        public void computeTileColor(final WritableRaster rgb, final WritableRaster gray, int x, int y, int region) {
        	// Only gray levels at or above blackThreshold count, so dark foreground does not set
        	// the background color.
        	final int[] rgbv = YinYang.computeHistogramMostRGB(rgb, gray, x - region, y - region, x + region, y + region, blackThreshold, 255);
		x0 = x / sizeTile;
		y0 = y / sizeTile;
		tiles[y0][x0] = rgbv;

        	// 64px for the default tile size, doubling the window.
        	final int whiteTolerance = region*2;

		// white or very bright tiles are resampled from a larger region
        	if (tiles[y0][x0] == null || (tiles[y0][x0][0] > WHITE_THRESHOLD && tiles[y0][x0][1] > WHITE_THRESHOLD && tiles[y0][x0][2] > WHITE_THRESHOLD))
			tiles[y0][x0] = YinYang.computeHistogramMostRGB(rgb, gray, x - whiteTolerance, y - whiteTolerance, x + whiteTolerance, y + whiteTolerance, 2*blackThreshold, 250);
        }


	/**
	 * Bilinearly interpolates the background color at pixel (x, y) from the four nearest tiles.
	 */
        public void colorAt(float x, float y, int[] rgb) {
		float tx, ty;
	 	// The far edges are clamped to the last tile; interpolation weights are clamped below.
	 	if ((tx = x / sizeTile) > maxX) tx = maxX;
		if ((ty = y / sizeTile) > maxY) ty = maxY;
	 
		// Also overwrites the x0 and y0 fields, which is why this object cannot be used from
		// several threads at once.
		if ((dx = tx - (x0 = (int) tx)) < 0) dx = 0;
		else if (dx > 1) dx = 1;

		if ((dy = ty - (y0 = (int) ty)) < 0) dy = 0;
		else if (dy > 1) dy = 1;

		 tile0 = tiles[y0][x0];
		 tile1 = tiles[y0][x0 < maxX ? x0 + 1 : maxX];
		 tile2 = tiles[y0 < maxY ? y0 + 1 : maxY][x0];
		 tile3 = tiles[y0 < maxY ? y0 + 1 : maxY][x0 < maxX ? x0 + 1 : maxX];

		 for (index = 0; index < 3; index++)
			 rgb[index] = (int) (
			                ((tile0[index] * (1 - dx) + tile1[index] * (dx)) * (1 - dy)) +
			                ((tile2[index] * (1 - dx) + tile3[index] * (dx)) * (dy))
			        );
        }

        /**
	 * Subtracts the background from the image and returns a histogram of the mean gray level
	 * of each 5x5 block inside the border margin.
	 */
        public int[] subtract() {
            final WritableRaster rgb = yin.rgb.getRaster();
            final WritableRaster gray = yin.gray.getRaster();
            
            final int b = yin.borderMargin;

            final int inc = 5;
            int v;
            final int[] lrgb = new int[3];
            final int[] trgb = new int[3];
            final int[] histo = new int[256];

            for (int y = 0; y < h; y += inc) {
                for (int x = 0; x < w; x += inc) {
                        // The last block is moved back to fit inside the image, so edge pixels may
                        // be processed twice. This expects w and h to be at least 5.
                        if (y > h-inc) y = h-inc;
                        if (x > w-inc) x = w-inc;

                        int sum = 0;
                        int num = 0;

                        for (int yi = y; yi < y + inc; yi++) {
                                for (int xi = x; xi < x + inc; xi++) {
                                        rgb.getPixel(xi, yi, lrgb);

                                        colorAt(xi, yi, trgb);

                                        // Adds the inverse of the background, so pixels matching
                                        // the background become white and darker ink keeps its
                                        // contrast.
                                        for (index = 0; index < 3; index++)
                                                if ((lrgb[index] += (255 - trgb[index])) > 255)
                                                    lrgb[index] = 255;

                                        // Writes to rgb only when debugging, so the debug image
                                        // can show the subtracted result.
                                        if (yin.debugFile != null) rgb.setPixel(xi, yi, lrgb);
                                        
                                        v = lrgb[0] < lrgb[1] ? (lrgb[0] < lrgb[2] ? lrgb[0] : lrgb[2]) : (lrgb[1] < lrgb[2] ? lrgb[1] : lrgb[2]);

                                        gray.setSample(xi, yi, 0, v);

                                        // Only pixels strictly inside the border margin contribute
                                        // to the block mean.
                                        if (xi > b && yi > b && xi < w - b && yi< h - b) {num++; sum+=v;}
                                }
                        }

                        if (num > 0) ++histo[sum/num];
                }
            }
            return histo;
	}

        public BufferedImage debugImage(int width, int height) {
        	BufferedImage buf = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
	 	final int[] ends = new int[3];
		final WritableRaster raster = buf.getRaster();
        	for (int y = 0; y < buf.getHeight(); y++)
			for (int x = 0; x < buf.getWidth(); x++) {
                                colorAt(x, y, ends);
                                raster.setPixel(x, y, ends);
                        }
        	return buf;
        }
}
