/*
 * Reads the metadata of every TIFF in the archive directory and logs each file whose
 * format-version value is not "6.0". It also tallies files by a key built from the Model and
 * Software tags and keeps the first path seen for each key.
 */
package unnamed;

import garrovel.common.Log;
import garrovel.common.collection.KeyIndex;
import garrovel.common.collection.PropertyMap;
import garrovel.common.collection.StringFilter;
import garrovel.common.collection.TallyMap;
import garrovel.projects.fedlex.preprocessing.TiffWriter;

public class FormatVersionScan {

    public static final Class logSource = FormatVersionScan.class;

    public static void main(String... args) {

        FileRef[] tifs = FileRef.of("D:/fedlex/Bundesarchiv/")
            .withExtensions(".tif")
            .toArray();

        Log.debug(logSource, " - tifs="+tifs.length);

        KeyIndex modelIndex = new KeyIndex();
        TallyMap modelStats = new TallyMap();
        StringFilter modelBlack = new StringFilter();

        for (int i = 0; i < tifs.length; i++) {

            FileRef tifFile = tifs[i];
            PropertyMap metadata = TiffWriter.readMetadata(tifFile);
            // A missing value also fails this check, because equals is called on the constant and
            // null never equals it.
            if(!"6.0".equals(metadata.get("/Document/FormatVersion/value"))) Log.debug(logSource, " - wrong format: "+ tifFile.absolutePath());

            // Absent tags default to empty text, so a file with neither tag gets the key ",".
            String model = metadata.get("Model", "")+","+metadata.get("Software", "");
            modelStats.record(model, tifs.length);
            // Only the first file seen for a key is kept as its example path.
            if(modelIndex.hasnt(model)) {
                modelIndex.put(model, tifFile.absolutePath());
            }
        }
    }


}
