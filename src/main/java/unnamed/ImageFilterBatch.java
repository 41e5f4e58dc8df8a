/*
 * Filters archive scans of two document types into PNG files, and separately previews output paths
 * for another folder. filterArchive runs FedlexFilter with rule filtering off on each matching
 * TIFF and saves the bitmap under the output tree. It skips files whose PNG already exists, so an
 * interrupted run can be restarted. previewOutputPaths only prints the path each TIFF would map
 * to.
 */
package unnamed;

import garrovel.app.App;
import garrovel.common.Log;
import garrovel.common.collection.ExtensionFilter;
import garrovel.projects.fedlex.preprocessing.FedlexFilter;

import static garrovel.common.Utils.printLine;

public class ImageFilterBatch {

    public static void filterArchive() {
        App.Need();
        // In/Out
        String inDir = "I:/Bundesarchiv/";
        String outDir = "D:/fedlex/BundesarchivIT/";
        // The pattern keeps names starting with RU_19 or CS_19.
        ExtensionFilter tifs = FileRef.of(inDir).matching("^(RU|CS)_19", ".tif");
        ProgressTracker2 progress = new ProgressTracker2(tifs.size());
        for (FileRef tifFile : tifs) {
            progress.advance(tifFile.fileName());
            try {
                FileRef outFile = tifFile.replacePath(inDir, outDir).withDirs(false).withExtension(".png");
                // Existing output is never redone; delete a PNG to have it regenerated.
                if (!outFile.exists()) {
                    new FedlexFilter(tifFile.fileName())
                        .ruleFilter(false)
                        .filter(tifFile).bitmap()
                        .save(outFile, -1.0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.error(FedlexFilter.class, ".main - " + tifFile.fileName() + ": " + e.getMessage());
            }
        }
        progress.finish();
    }

    public static void previewOutputPaths(String... args) {
        String inDir = "D:/ASRU/";
        for (FileRef tif : FileRef.of(inDir).withExtensions(".tif")) {
            // The output name is baseName, an underscore, then stem(true) and ".jpg", placed in a
            // bin subfolder of the input directory.
            String file = inDir + "bin/" + tif.baseName() + "_" + tif.stem(true) + ".jpg";
            printLine(tif.absolutePath() + ", out=" + file);
        }
    }
}
