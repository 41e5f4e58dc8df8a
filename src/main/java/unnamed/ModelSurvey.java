/*
 * Surveys the scanner model and software recorded in archive TIFFs whose names match "00001". Each
 * file's key joins its Model and Software tags. The loop prints at once any key without the
 * expected vendor name; afterwards each distinct key is printed with its tally and one example
 * path.
 */
package unnamed;

import garrovel.common.Log;
import garrovel.common.collection.KeyIndex;
import garrovel.common.collection.PropertyMap;
import garrovel.common.collection.StringFilter;
import garrovel.common.collection.TallyMap;
import garrovel.projects.fedlex.preprocessing.TiffWriter;

import static garrovel.common.Utils.printInline;

public class ModelSurvey {

    public static final Class logSource = ModelSurvey.class;

    /**
     * Same edition rule as in the filter batch: folder /RO_<year>_00/ for 1973 to 1987, 1991 or
     * 1997.
     */
    public static boolean isTargetEdition(String srcImg) {

        for (int year = 1973; year <= 1987; year++) {
            if(srcImg.contains("/RO_"+(year)+"_00/")) return true;
        }
        if(srcImg.contains("/RO_1991_00/")) return true;
        if(srcImg.contains("/RO_1997_00/")) return true;

        return false;
    }

    public static void main(String... args) {
        printInline("Start");

        FileRef[] tifs = FileRef.of("I:/Bundesarchiv/")
            .matching("00001", ".tif")
            .toArray();

        Log.debug(logSource, " - tifs="+tifs.length);

        KeyIndex modelIndex = new KeyIndex();
        TallyMap modelStats = new TallyMap();
        StringFilter modelBlack = new StringFilter();

        for (int i = 0; i < tifs.length; i++) {

            FileRef tifFile = tifs[i];
            PropertyMap metadata = TiffWriter.readMetadata(tifFile);

            String model = metadata.get("Model", "")+","+metadata.get("Software", "");
            modelStats.record(model, tifs.length);
            if(modelIndex.hasnt(model)) {
                modelIndex.put(model, tifFile.absolutePath());
            }

            // The test is case-insensitive, so any capitalization of the vendor name counts as
            // expected and is not printed.
            if(!model.toLowerCase().contains("kodak")) System.out.println(model + " -> "+ tifFile.absolutePath());
        }

        // Keys come from modelIndex, so each distinct key prints once, with the path of the first
        // file that produced it.
        for (String model : modelIndex.keys()) {
            System.out.println(modelStats.countOf(model)+" tifs with \""+model + "\" (ex: "+modelIndex.get(model) + ")");
        }

        System.out.println("Empty="+ modelBlack);

        printInline("Done");
    }

}
