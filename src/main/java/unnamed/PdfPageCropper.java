package unnamed;

import garrovel.common.Log;
import garrovel.common.Utils;
import garrovel.common.collection.ExtensionFilter;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.xml.NumberParser;
import garrovel.projects.fedlex.preprocessing.FedlexFilter;

/**
 * Splits each page image into a left and a right region, doubled in size, and numbers the outputs
 * sequentially.
 */
public class PdfPageCropper {

	/**
	 * Shared across calls, so output numbers keep rising over the whole run: two per page, e.g.
	 * page 1 gives 0001 and 0002.
	 */
	public static int counter = 0;

	/**
	 * Crops two fixed regions from a page image and writes them as numbered
	 * PNG files.
	 *
	 * @param in  the page image
	 * @param out the output directory for the cropped regions
	 */
	public static void cropPages(final FileRef in, final FileRef out) {
		try {
			final ArgbBitmap bmp = ArgbBitmap
				.load(in);
			// define sizes
			final int marginX = 870;
			final int marginY = 1300;
			final float top = 95;
			bmp
				.copy()
				.cropRegion(340f, top, marginX, marginY)
				.resize(2.0)
				.save(out.path() + "" + NumberParser.pad(++counter, 4) + ".png");
			bmp
				.copy()
				.cropRegion(1340f, top, marginX, marginY)
				.resize(2.0)
				.save(out.path() + "" + NumberParser.pad(++counter, 4) + ".png");
		} catch (final Exception exc) {
			exc.printStackTrace();
			Log.error(FedlexFilter.class, ".main - " + in.name() + ": " + exc.getMessage());
		}
	}

	private static int parseNumber(final String filename) {
		// Keeps digits only: "page12.png" becomes "12", which is then parsed as an int.
		return NumberParser.toInt(filename.replaceAll("[^\\d]", ""));
	}

	private static void sortByNumber(final ExtensionFilter files) {
		files.sort((a, b) -> Integer.compare(parseNumber(a.name()), parseNumber(b.name())));
	}

	public static void main(final String... args) {
		final FileRef inputDir = FileRef.of("pdf/");
		final FileRef outputDir = FileRef.of("_pdf/");
		outputDir.mkdirs();
		final ExtensionFilter pages = inputDir.list("^", ".png");
		sortByNumber(pages);
		for (final FileRef in : pages) {
			cropPages(in, outputDir);
			Utils.printLine("Processing " + in);
		}
	}
}
