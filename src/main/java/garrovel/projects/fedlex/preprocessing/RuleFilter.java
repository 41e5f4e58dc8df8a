/*
 * Finds a dense band of dark columns near a page's outer edge and draws a two-pixel vertical line
 * of value 0 where the band ends. filter counts dark pixels per bin of downsample columns.
 * blackToWhite walks those bins inward from the outer edge to find the dense bin and the next
 * light bin. Which side counts as outer comes from the stored file name, or from debugEven when
 * that is set.
 */
package garrovel.projects.fedlex.preprocessing;

import garrovel.app.App;
import garrovel.common.Log;
import garrovel.common.Utils;
import garrovel.imapro.filters.oldFilters.ImageFilter;
import garrovel.imapro.image.ProImage;
import garrovel.projects.fedlex.FedlexFileName;

import unnamed.FileRef;

public class RuleFilter extends ImageFilter {


	public RuleFilter() {
		super();
		isLayer = true;
	}

	public Boolean debugEven = null; // set to null for productive mode, true for debug left,  false for debug right
	public boolean left = false;
	public float blackTh = 0.7f;
	/**
	 * Width of one histogram bin in pixels; the thresholds in blackToWhite scale with it.
	 */
	public int downsample = 6;

	@Override
	public ImageFilter filename(String filename) {
		this.filename = filename;
		// Even pages count as left pages, so scanning starts at the left edge.
		left = new FedlexFileName(filename).isEvenPage();
		return this;
	}

	/**
	 * Looks only at the outer quarter of bins. The first bin with more than 3*downsample dark
	 * pixels starts a search, from that bin onward, for one with fewer than downsample; its index
	 * is returned, or -1 if either is missing. With downsample 6 the limits are 18 and 6.
	 */
	public int blackToWhite(ProImage image, int[] blacks) {
		for (int i = left ? 0 : blacks.length - 1; left ? i < blacks.length / 4 : i >= blacks.length * 3 / 4; i += left ? 1 : -1) {
			if (blacks[i] > 3 * downsample) {
				if (debugEven != null) {
					line(image, i * downsample);
				}
				for (int k = i; left ? k < blacks.length / 4 : k >= blacks.length * 3 / 4; k += left ? 1 : -1) {
					if (blacks[k] < downsample) {
						return k;
					}
				}
				return -1;
			}
		}
		return -1;
	}

	/**
	 * Sets every row of each given column to 0, giving full-height vertical lines.
	 */
	public void line(ProImage image, int... posX) {
		for (int x : posX) {
			for (int y = 0; y < image.height(); y++) {
				image.setValue(x, y, 0f);
			}
		}
	}

	@Override
	public ProImage filter(ProImage... inputImages) {

		ProImage image = inputImages[0];
		if (debugEven != null) {
			left = debugEven;
		}
		applied = false;

		// Names containing "_00_" are returned untouched and leave applied false.
		if (filename.contains("_00_")) {
			return image;
		}

		try {
			int w = image.width();
			int h = image.height();
			// Skips one percent of the height at the top and bottom, e.g. 30 rows for a 3000-row
			// page.
			int crop = h / 100;
			int leftBorder = 120;
			int rightBorder = 120;

			int[] blacks = new int[w / downsample];

			// Left pages scan from column 120 to two thirds of the width; right pages scan from
			// one third to 120 before the right edge.
			for (int x = left ? leftBorder : w / 3; x < (left ? w * 2 / 3 : w - rightBorder); x++) {
				for (int y = crop; y < h - crop; y++) {

					float value = image.value(x, y);
					if (value < blackTh) {
						blacks[x / downsample]++;
					}
				}
			}

			int index = blackToWhite(image, blacks);
			if (index > -1) {
				applied = true;
				int x = index * downsample;
				if (debugEven != null) {
					Log.debug(this, ".filter - rulerX=" + (x));
				}

				// Offsets 2 and 3 on left pages; downsample-3 and downsample-4 (3 and 2 for the
				// default 6) on right pages.
				line(image, x + (left ? 2 : downsample - 3), x + (left ? 3 : downsample - 4));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return image;
	}


	public static void main(String... args) {

		App.Need();

		FileRef file = FileRef.of("RU_1955_33_00002.png");


		RuleFilter ruleFilter = new RuleFilter();
		ProImage proImage = ruleFilter.filter(file);
		proImage.bitmap().write(file.withSuffix("-paper"), 1.0);

		Utils.printInline("Done");
	}
}
