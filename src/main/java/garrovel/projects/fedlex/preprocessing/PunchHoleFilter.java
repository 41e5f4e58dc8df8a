/*
 * Finds punch holes near the side margins of a scanned page and sets their pixels to 1.0.
 * Candidates are components whose width and height fall in a window around the expected hole size
 * and whose left x lies near the left or right edge. The pixels are filled only when exactly two
 * such components are found; any other count leaves the image untouched.
 */
package garrovel.projects.fedlex.preprocessing;

import garrovel.app.App;
import garrovel.common.Log;
import garrovel.imapro.filters.oldFilters.ImageFilter;
import garrovel.imapro.image.ProImage;
import garrovel.imapro.util.cc.CC;
import garrovel.imapro.util.cc.CCAccepter;
import garrovel.imapro.util.cc.CCs;

import unnamed.FileRef;

public class PunchHoleFilter extends ImageFilter {

	public double ratio = 0;
	public int size = 0;

	public PunchHoleFilter(int size, double ratio) {
		this.size = size;
		this.ratio = ratio;
	}


	@Override
	public ProImage filter(ProImage... inputImages) {

		ProImage image = inputImages[0];

		// The size window is size plus or minus size*ratio, truncated; for size 74 and ratio 0.2
		// that gives 59 to 88 pixels.
		int minSize = (int) (size - size * ratio);
		int maxSize = (int) (size + size * ratio);
		int w = image.width();

		CCAccepter filter = (cc) -> {
			if (cc.width < minSize || cc.width > maxSize)
				return false;
			if (cc.height < minSize || cc.height > maxSize)
				return false;

			// is inside center
			if (cc.x > 2 * size && cc.x < w - 3 * size)
				return false;

			return true;
		};

		// Components come from the inverted first plane with threshold 0.5, and each candidate
		// passes through the acceptor above.
		CCs ccs = CC.cc8(image.inverse().planes()[0], (float[][]) null, 0.5f, false, filter);

		// The image passed in is changed in place and returned.
		if (ccs.size() == 2) {
			for (CC cc : ccs) {
				Log.debug(this, ".filter - cc=" + cc.size() + ", w=" + cc.width + ", h=" + cc.height);

				float color = 1.0f;
				for (int y = 0; y < cc.height; y++) {
					for (int x = 0; x < cc.width; x++) {
						// Mask coordinates are relative to the component's box, so cc.x and cc.y
						// shift them back onto the page.
						if (cc.isCC(x, y)) {
							image.setValue(x + cc.x, y + cc.y, color);
						}
					}
				}
			}
		} else if (ccs.size() > 2) {
			Log.debug(this, ".filter - too much holes found: " + ccs.size());
		}

		return image;
	}

	public static void main(String... args) {

		App.Need();

		FileRef file = FileRef.of("RO_1994_44_00002.tif");

		ProImage image = ProImage.read(file);
		TiffWriter.forImage(image.bitmap()).writeFile(file.withSuffix("-gray"), 600);

		// Example run with an expected hole size of 74 pixels and 20 percent tolerance, both
		// outputs written at 600 dpi.
		PunchHoleFilter punchHoleFilter = new PunchHoleFilter(74, 0.2f);
		TiffWriter.forImage(punchHoleFilter.filter(image).bitmap()).writeFile(file.withSuffix("-hole"), 600);
	}
}
