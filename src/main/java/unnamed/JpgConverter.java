/*
 * Reads every archive TIFF with TiffWriter.readImage and saves it, with argument 0.95, to the same
 * relative path under a second root. Progress is printed every 100 files.
 */
package unnamed;

import garrovel.projects.fedlex.preprocessing.TiffWriter;

import static garrovel.common.Utils.elapsedSeconds;
import static garrovel.common.Utils.currentTimeMillis;
import static garrovel.common.Utils.printEvery;
import static garrovel.common.Utils.printLine;

public class JpgConverter {

    public static final Class logSource = JpgConverter.class;

    public static void main(String... args) {
        printLine("Start");
        long time = currentTimeMillis();
        FileRef[] tifs = FileRef.of("I:/Bundesarchiv/").withExtensions(".tif").toArray();
        for (int i = 0; i < tifs.length; i++) {
            FileRef tif = tifs[i];
            // The percentage uses integer math, multiplying before dividing: i=250 of 1000 gives
            // 25, whereas dividing first would give 0.
            printEvery(i, 100, tif.absolutePath() + " " + i + "/" + tifs.length + ", " + (100 * i / tifs.length) + "%, sec=" + elapsedSeconds(time));
            TiffWriter.readImage(tif).save(tif.replacePath("I:/Bundesarchiv/", "D:/fedlex/BundesarchivJPG/"), 0.95);
        }

        printLine("Done");
    }

}
