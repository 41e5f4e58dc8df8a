/*
 * Applies an optional copy, crop and scale to image files and writes them out, configured through
 * chained setters. convertBook runs one shared converter over numbered pages on an eight-slot
 * TaskPool, and convertMardi runs a crop-only pass sequentially. Failures are logged per file and
 * never rethrown.
 */
package unnamed;

import java.util.Comparator;

import garrovel.common.Log;
import garrovel.common.collection.ExtensionFilter;
import garrovel.common.collection.FluentString;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.projects.fedlex.preprocessing.FedlexFilter;

public class ImageConverter {

	private Bounds3 crop;
	/**
	 * Defaults to 0, which the range test in convert treats as no scaling, so convertMardi leaves
	 * sizes unchanged.
	 */
	private double scale = 0;
	private double quality = 1;
	private boolean trim = false;

	public ImageConverter setCrop(final int left, final int top, final int right, final int bottom) {
		this.crop = new Bounds3(left, top, right, bottom);
		return this;
	}

	public ImageConverter setScale(final double scale) {
		this.scale = scale;
		return this;
	}

	public ImageConverter enableTrim() {
		this.trim = true;
		return this;
	}

	public void convert(final FileRef in, final FileRef out) {
		try {
			ArgbBitmap bmp = ArgbBitmap.load(in);
			if (trim) bmp = bmp.copy();
			if (crop != null) bmp = bmp.crop(crop);
			// Scaling applies only to factors strictly between 0.01 and 5 other than 1: 0.5 halves
			// the image, while 5 or 0 leave it as cropped.
			if (scale != 1 && scale > 0.01 && scale < 5) bmp = bmp.scale(scale);
			// PNG targets get 0 in place of quality.
			bmp.write(out, out.hasExtension(".png") ? 0 : quality);
		} catch (final Exception exc) {
			exc.printStackTrace();
			Log.error(FedlexFilter.class, ".main - " + in.name() + ": " + exc.getMessage());
		}
	}

	public static ImageConverter create() {
		return new ImageConverter();
	}

	public static void logMessage(final String message) {
		Log.debug(ImageConverter.class, " - " + message);
	}

	public static void convertBook() {
		final ImageConverter conv = ImageConverter
			.create()
			.enableTrim()
			.setCrop(280, 245, 1200, 1650)
			.setScale(1);
		final ExtensionFilter files = FileRef
			.at("Book/")
			.list("^", ".png");
		files.sort(Comparator.comparingInt(f -> FluentString.digitsToInt(f.name(), 0)));
		final TaskPool tp = new TaskPool(8);
		// Files are removed only on this thread, so each goes to exactly one task; the loop keeps
		// calling awaitSlot(50) until a slot frees.
		while (files.isPopulated()) {
			if (tp.awaitSlot(50)) {
				final FileRef in = files.removeFirst();
				tp.submit(() -> {
					final FileRef out = FileRef
						.at("BookOut")
						.child("p" + FluentString.padLeft(FluentString.stripNonDigits(in.name()) + ".jpg", 8, '0'));
					conv.convert(in, out);
					logMessage(out.path());
				});
			}
		}
		tp.join();
	}

	public static void convertMardi() {
		final ExtensionFilter files = FileRef
			.at("mardi/")
			.list("^", ".jpg");

		final ImageConverter conv = ImageConverter
			.create()
			.setCrop(230, 200, 1800, 900);
		for (final FileRef in : files) {
			final FileRef out = FileRef
				.at("out/")
				.child(in.name());
			conv.convert(in, out);
		}
	}

	public static void main(final String... args) {
		convertBook();
	}
}
