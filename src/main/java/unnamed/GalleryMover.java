/*
 * Walks the .jpg files that FileRef lists under gallery/. For each name containing "-s", it
 * derives a path under gallery_/, makes sure that path's parent exists, deletes the source file
 * and prints the derived path. The tracker advances for every listed file, matched or not, and an
 * exception on one file is logged without stopping the loop.
 */
package unnamed;

import garrovel.app.App;
import garrovel.common.Log;
import garrovel.common.Utils;
import garrovel.common.collection.ExtensionFilter;
import garrovel.projects.fedlex.preprocessing.FedlexFilter;

public class GalleryMover {

	public static void main(final String... args) {
		App.Need();
		final int scale = 1280;
		final String inputDir = FileRef.at("gallery/").path();
		final String outputDir = FileRef.at("gallery_/").path();
		final ExtensionFilter files = FileRef
			.fromPath(inputDir)
			.list("", ".jpg");
		final ProgressTracker2 tracker = new ProgressTracker2(files.size());
		for (final FileRef in : files) {
			tracker.advance(in.name());
			if (in.name().contains("-s")) {
				try {
					final FileRef out = in.replace(inputDir, outputDir).ensureParent(false);
					in.delete();
					Utils.printLine(out);
				} catch (final Exception exc) {
					exc.printStackTrace();
					Log.error(FedlexFilter.class, ".main - " + in.name() + ": " + exc.getMessage());
				}
			}
		}
		tracker.finish();
	}
}
