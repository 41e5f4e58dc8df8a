/*
 * Batch-transforms every PNG that FileRef lists in AS_1988_03/ with ArgbBitmap.transform(35) and
 * writes each result to the same path under AS_1988_03_/, reporting to a ProgressReporter.
 * AppContext is initialised before the loop, and a file that fails is logged and skipped.
 */
package unnamed;

import garrovel.common.Log;
import garrovel.common.collection.ExtensionFilter;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.projects.fedlex.preprocessing.FedlexFilter;

public class AsBatchResizer {

	public static void main(final String... args) {
		final int scale = 2000;
		final String inputDir = "AS_1988_03/";
		final ProgressReporter pr = new ProgressReporter();
		final ExtensionFilter files = FileRef
			.at(inputDir)
			.list("^", ".png");
		int cnt = 0;
		AppContext
			.get()
			.init();
		for (final FileRef in : files) {
			try {
				final ArgbBitmap bmp = ArgbBitmap
					.load(in)
					.transform(35);
				bmp.write(in.replace("/AS_1988_03/", "/AS_1988_03_/"));
				// cnt rises only after a successful write, so a failed file does not advance the
				// bar.
				pr.setFraction(cnt++, files.size());
				pr.log(" > " + in.name() + ", " + bmp.width() + "x" + bmp.height());
			} catch (final Exception exc) {
				exc.printStackTrace();
				Log.error(FedlexFilter.class, ".main - " + in.name() + ": " + exc.getMessage());
			}
		}
		pr.done();
	}
}
