/*
 * Draws histograms of a ProImage into this 256 by 256 RGB image. Each nested subclass overrides
 * imageUpdated to sort one per-pixel value, expected in [0,1], into 256 levels, then paints one
 * column per level; the base version draws nothing. The constructor draws once right after the
 * superclass is set up. Because the class is a ProImageListener, calling imageUpdated again
 * redraws the whole chart from the image passed in.
 */
package garrovel.imapro.image;

import garrovel.common.graphics.Color3;

public class ProHistogram
			extends ProImage
			implements ProImageListener {

	public static final int LEVELS = 256;

	/**
	 * Column count and column height used by the drawing loops; the bins themselves are always
	 * sized by LEVELS.
	 */
	public int levels = LEVELS;
	protected int margin = 10;

	public ProHistogram(ProImage image) {
		super(ProColorSpace.RGB, LEVELS, LEVELS);
		imageUpdated(image);
	}

	public void imageUpdated(ProImage image) {}

	public String type() {
		return getClass().getSimpleName();
	}

	public static class Blue
				extends ProHistogram {

		public Blue(ProImage image) {
			super(image);
		}

		public void imageUpdated(ProImage image) {
			int[] data = new int[LEVELS];
			for (int y = 0; y < image.height(); y++) {
				for (int x = 0; x < image.width(); x++) {
					// Rounds band 2 to the nearest level and clamps it, e.g. 0.5 gives
					// (int)(0.5+127.5) = 128, and 1.2 gives 306, which is stored in bin 255.
					int k = (int)(0.5 + (LEVELS-1) * image.rgb(x, y)[2]);
					data[k>LEVELS-1 ? (LEVELS-1) : (k<0 ? 0 : k)]++;
				}
			}
			for (int x=0; x<levels; x++) {
				// Scales the count so that a bin holding exactly 1/256 of area() reaches h = 128,
				// half the column; bins holding twice that share or more fill the whole column.
				float h = data[x] / (2f*image.area()/(levels*levels));
				for (int y=0; y<levels; y++) {
					// Rows are flipped with levels-y-1 so each bar grows up from the bottom row;
					// every other row is painted black, which clears any earlier chart.
					if (y<h) setPixel(x, levels-y-1, 0f, 0f, 1f);
					else setPixel(x, levels-y-1, 0f, 0f, 0f);
				}
			}
		}
	}

	public static class Gray
				extends ProHistogram {

		public Gray(ProImage image) {
			super(image);
		}

		public void imageUpdated(ProImage image) {
			int[] data = new int[LEVELS];
			for (int y = 0; y < image.height(); y++) {
				for (int x = 0; x < image.width(); x++) {
					float gray = image.grayValue(x, y);
					int k = (int)(0.5 + (LEVELS-1) * gray);
					data[k>LEVELS-1 ? (LEVELS-1) : (k<0 ? 0 : k)]++;
				}
			}
			for (int x=0; x<levels; x++) {
				float h = data[x] / (2f*image.area()/(levels*levels));
				// Each bar is drawn in the gray of its own level, from black at level 0 to white
				// at level 255.
				float gray = x / (data.length - 1f);
				for (int y=0; y<levels; y++) {
					if (y<h) setPixel(x, levels-y-1, gray, gray, gray);
					else setPixel(x, levels-y-1, 0f, 0f, 0f);
				}
			}
		}
	}

	public static class Green
				extends ProHistogram {

		public Green(ProImage image) {
			super(image);
		}

		public void imageUpdated(ProImage image) {
			int[] data = new int[LEVELS];
			for (int y = 0; y < image.height(); y++) {
				for (int x = 0; x < image.width(); x++) {
					int k = (int)(0.5 + (LEVELS-1) * image.rgb(x, y)[1]);
					data[k>LEVELS-1 ? (LEVELS-1) : (k<0 ? 0 : k)]++;
				}
			}
			for (int x=0; x<levels; x++) {
				float h = data[x] / (2f*image.area()/(levels*levels));
				for (int y=0; y<levels; y++) {
					if (y<h) setPixel(x, levels-y-1, 0f, 1f, 0f);
					else setPixel(x, levels-y-1, 0f, 0f, 0f);
				}
			}
		}
	}

	public static class Hue
				extends ProHistogram {

		public Hue(ProImage image) {
			super(image);
		}

		public void imageUpdated(ProImage image) {
			int[] data = new int[LEVELS];
			for (int y = 0; y < image.height(); y++) {
				for (int x = 0; x < image.width(); x++) {
					int k = (int)(0.5 + (LEVELS-1) * image.hslValues(x, y)[0]);
					data[k>LEVELS-1 ? (LEVELS-1) : (k<0 ? 0 : k)]++;
				}
			}
			for (int x=0; x<levels; x++) {
				float h = data[x] / (2f*image.area()/(levels*levels));
				for (int y=0; y<levels; y++) {
					// Bars take the fully saturated, mid-lightness colour of their hue level, so
					// the chart shows a hue spectrum.
					if (y<h) setPixel(x, levels-y-1, Color3.hsl2rgb(x/(float)(LEVELS-1), 1f, 0.5f));
					else setPixel(x, levels-y-1, 0f, 0f, 0f);
				}
			}
		}
	}

	public static class HueSaturation
				extends ProHistogram {

		public HueSaturation(ProImage image) {
			super(image);
		}

		public void imageUpdated(ProImage image) {
			int[][] data = new int[LEVELS][LEVELS];
			for (int y = 0; y < image.height(); y++) {
				for (int x = 0; x < image.width(); x++) {
					float[] hsl = image.hslValues(x, y);

					// Hue selects the first index and saturation the second; both are rounded and
					// clamped like the one-dimensional charts.
					int k1 = (int)(0.5 + (LEVELS-1) * hsl[0]);
					k1 = k1>LEVELS-1 ? (LEVELS-1) : (k1<0 ? 0 : k1);
					int k2 = (int)(0.5 + (LEVELS-1) * hsl[1]);
					k2 = k2>LEVELS-1 ? (LEVELS-1) : (k2<0 ? 0 : k2);
					data[k1][k2]++;
				}
			}

			int maxSome = 0;
			for (int i=0; i<data.length; i++)
				for (int j=0; j<data[0].length; j++)
					if (data[i][j]>maxSome)
						maxSome = data[i][j];

			// With factor = 65536 / area(), a bin holding exactly its even share of pixels gets h
			// = 1 and so lightness 0.5, while an empty bin gets lightness 0 and is drawn black.
			float factor = (float)(data.length * data[0].length) / image.area();
			for (int x = 0; x < data.length; x++)
				for (int y = 0; y < data[0].length; y++) {
					// Painted at (y, x), so hue runs down the rows and saturation runs across the
					// columns.
					float h = factor * data[x][y];
					// lightness h/(1+|h|) maps the unbounded count into [0,1)
					setPixel(y, x, Color3.hsl2rgb(x/(float)(LEVELS-1), y/(float)(LEVELS-1), 
											h / (1f + Math.abs(h)) ));
				}
		}

	}

	public static class Luminosity
				extends ProHistogram {

		public Luminosity(ProImage image) {
			super(image);
		}

		public void imageUpdated(ProImage image) {
			int[] data = new int[LEVELS];
			for (int y = 0; y < image.height(); y++) {
				for (int x = 0; x < image.width(); x++) {
					int k = (int)(0.5 + (LEVELS-1) * image.hslValues(x, y)[2]);
					data[k>LEVELS-1 ? (LEVELS-1) : (k<0 ? 0 : k)]++;
				}
			}
			for (int x=0; x<levels; x++) {
				float h = data[x] / (2f*image.area()/(levels*levels));
				for (int y=0; y<levels; y++) {
					// Saturation zero makes each bar a gray whose brightness is its lightness
					// level.
					if (y<h) setPixel(x, levels-y-1, Color3.hsl2rgb(0f, 0f, x/(float)(LEVELS-1)));
					else setPixel(x, levels-y-1, 0f, 0f, 0f);
				}
			}
		}
	}

	public static class RGB
				extends ProHistogram {

		public RGB(ProImage image) {
			super(image);
		}

		public void imageUpdated(ProImage image) {
			int[][] data = new int[3][LEVELS];
			for (int y = 0; y < image.height(); y++) {
				for (int x = 0; x < image.width(); x++) {
					float[] rgb = image.rgb(x, y);
					// Each pixel adds one count to each of the three channel rows of data.
					for (int dim=0; dim<data.length; dim++) {
						int k = (int)(0.5 + (LEVELS-1) * rgb[dim]);
						data[dim][k>LEVELS-1 ? (LEVELS-1) : (k<0 ? 0 : k)]++;
					}
				}
			}
			for (int x=0; x<levels; x++) {
				// The divisor 3 instead of 2 means an even share of pixels reaches about 85 rows
				// (65536 / 768), a third of the column.
				float h0 = data[0][x] / (3f*image.area()/(levels*levels));
				float h1 = data[1][x] / (3f*image.area()/(levels*levels));
				float h2 = data[2][x] / (3f*image.area()/(levels*levels));
				for (int y=0; y<levels; y++) {
					// Each channel lights its own colour bit, so overlapping bars show mixed
					// colours, e.g. red and green give yellow and all three give white.
					setPixel(x, levels-y-1, y<h0 ? 1f:0f, y<h1 ? 1f:0f, y<h2 ? 1f:0f);
				}
			}
		}

	}

	public static class Red
				extends ProHistogram {

		public Red(ProImage image) {
			super(image);
		}

		public void imageUpdated(ProImage image) {
			int[] data = new int[LEVELS];
			for (int y = 0; y < image.height(); y++) {
				for (int x = 0; x < image.width(); x++) {
					int k = (int)(0.5 + (LEVELS-1) * image.rgb(x, y)[0]);
					data[k>LEVELS-1 ? (LEVELS-1) : (k<0 ? 0 : k)]++;
				}
			}
			for (int x=0; x<levels; x++) {
				float h = data[x] / (2f*image.area()/(levels*levels));
				for (int y=0; y<levels; y++) {
					if (y<h) setPixel(x, levels-y-1, 1f, 0f, 0f);
					else setPixel(x, levels-y-1, 0f, 0f, 0f);
				}
			}
		}
	}

	public static class Saturation
				extends ProHistogram {

		public Saturation(ProImage image) {
			super(image);
		}

		public void imageUpdated(ProImage image) {
			int[] data = new int[LEVELS];
			for (int y = 0; y < image.height(); y++) {
				for (int x = 0; x < image.width(); x++) {
					int k = (int)(0.5 + (LEVELS-1) * image.hslValues(x, y)[1]);
					data[k>LEVELS-1 ? (LEVELS-1) : (k<0 ? 0 : k)]++;
				}
			}
			for (int x=0; x<levels; x++) {
				float h = data[x] / (2f*image.area()/(levels*levels));
				for (int y=0; y<levels; y++) {
					// Bars show hue 0 at the saturation of their level, from mid gray at level 0
					// to full saturation at level 255.
					if (y<h) setPixel(x, levels-y-1, Color3.hsl2rgb(0f, x/(float)(LEVELS-1), 0.5f));
					else setPixel(x, levels-y-1, 0f, 0f, 0f);
				}
			}
		}
	}
}
