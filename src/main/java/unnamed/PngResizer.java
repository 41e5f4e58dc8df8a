/*
 * Loads every PNG that FileRef lists in png/, resizes it by 2.0 and saves it into _png/ under its
 * own name with .png appended. The output directory is created first, and a failing file is logged
 * while the loop moves on.
 */
package unnamed;

import garrovel.common.Log;
import garrovel.common.Utils;
import garrovel.common.collection.ExtensionFilter;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.xml.NumberParser;
import garrovel.projects.fedlex.preprocessing.FedlexFilter;

public class PngResizer {

	public static int counter = 0;

	/**
	 * Resizes an image and writes it as PNG under its original name.
	 *
	 * @param in  the input image
	 * @param out the output directory
	 */
	public static void convertPng(final FileRef in, final FileRef out) {
		try {
			final ArgbBitmap bmp = ArgbBitmap
				.load(in);
			bmp
				.resize(2.0)
				.save(out.path() + "" + in.name() + ".png");
		} catch (final Exception exc) {
			exc.printStackTrace();
			Log.error(FedlexFilter.class, ".main - " + in.name() + ": " + exc.getMessage());
		}
	}

	private static int parseNumber(final String filename) {
		// Strips every character except digits and dots before handing the rest to
		// NumberParser.toInt.
		return NumberParser.toInt(filename.replaceAll("[^\\d.]", ""));
	}

	private static void sortByNumber(final ExtensionFilter files) {
		// Compares the parsed numbers, so names order numerically, "2" before "10", not as text.
		files.sort((a, b) -> Integer.compare(parseNumber(a.name()), parseNumber(b.name())));
	}

	public static void main(final String... args) {
		final FileRef inputDir = FileRef.of("png/");
		final FileRef outputDir = FileRef.of("_png/");
		outputDir.mkdirs();
		for (final FileRef in : inputDir.list("^", ".png")) {
			convertPng(in, outputDir);
			Utils.printLine("Processing " + in);
		}
	}
}
