/*
 * Renders each listed TIFF page as an image beside its source, named with a .jpg extension and a
 * -sup suffix, after scaling by 2.0 and thresholding with 240.
 */
package unnamed;

import garrovel.app.App;
import garrovel.common.Level2;
import garrovel.common.Log;
import garrovel.common.graphics.ArgbBitmap;

import static garrovel.common.Utils.printLine;

public class SupplementRenderer {

    public static void main(String... args) {
        App.Need();
        Log.setLevel(Level2.DEBUG);

        printLine("Start");

        for (FileRef tifFile : FileRef.ofPaths(
            "E:/fedlex/pfff/RO_1980_00_00009.tif"
        )) {
            ArgbBitmap.load(tifFile).scale(2.0).threshold(false, 240).save(tifFile.withExtension(".jpg").suffixed("-sup"), 0.98);
            printLine(tifFile.absolutePath());
        }
        printLine("Done");
    }
}
