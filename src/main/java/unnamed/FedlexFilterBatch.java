/*
 * Runs FedlexFilter over archive TIFF scans and writes the filtered images into a parallel output
 * tree. main lists the matching images and, when filterByEdition is set, keeps only paths that
 * isTargetEdition accepts. Each kept path is mapped from the source to the output directory, and
 * output is written only when the filter reports it applied. A failure on one file is logged and
 * the loop continues.
 */
package unnamed;

import garrovel.app.App;
import garrovel.common.Log;
import garrovel.imapro.image.ProImage;
import garrovel.projects.fedlex.preprocessing.FedlexFilter;
import garrovel.projects.fedlex.preprocessing.TiffWriter;

public class FedlexFilterBatch {

    /**
     * Log source for main's debug and warning lines.
     */
    public static Class logSource = FedlexFilter.class;

    /**
     * Accepts paths that contain the folder segment /RO_<year>_00/ for 1973 to 1987, 1991 or 1997.
     * ".../RO_1980_00/x.tif" passes and ".../RO_1988_00/x.tif" does not; the enclosing slashes
     * stop longer folder names from matching.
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
        App.Need();

        System.out.println("Start");

        boolean pdf = true;

        // The pdf switch picks one filter: true turns paper filtering on and rule filtering off,
        // and false does the reverse.
        boolean paperOn = pdf;
        boolean ruleOn = !pdf;
        // When overwrite is true, existing output is redone; when false, images whose output
        // already exists are skipped.
        boolean overwrite = true;

        String srcDir = "D:/fedlex/rgb/";
        String outDir = "D:/fedlex/gray/";

        boolean filterByEdition = true;

        FileRef[] tifs = FileRef.of(srcDir).matching("^(RO|RS|AS|BS|CS|RU)_19[0-9][0-9]", ".tif").toArray();

        System.out.println(FileRef.of(srcDir).absolutePath()+": "+tifs.length);

        for (int i = 0; i < tifs.length; i++) {

            // The edition check only runs when filterByEdition is true; with false, every file
            // passes.
            if(filterByEdition && !isTargetEdition(tifs[i].absolutePath())) {
                continue; // skip
            }

            try {
                System.out.println(tifs[i].absolutePath());

                FileRef outFile = tifs[i].replacePath(srcDir, outDir);

                if(overwrite || !outFile.exists()) {

                    // Logs for index 0 and every tenth index. i counts over the full array, so
                    // skipped editions still advance it.
                    Log.debug((i == 0 || i % 10 == 0), logSource, ".main - "+outFile.fileName()+" - "+(i+1)+"/"+tifs.length);

                    if(!tifs[i].exists()) {
                        Log.warn(logSource, ".main - file not found: "+tifs[i].absolutePath());
                    } else {

                        FedlexFilter ff = new FedlexFilter(tifs[i].fileName()).paperFilter(paperOn).ruleFilter(ruleOn);
                        ProImage img = ff.filter(tifs[i]);
                        // Nothing is written when the filter did not apply, so such images leave
                        // no output file.
                        if(ff.applied()) {
                            TiffWriter.forImage(img.bitmap()).writeFile(outFile.withDirs(false), 300);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.error(FedlexFilter.class, ".main - " + tifs[i].fileName() + ": " + e.getMessage());
            }

        }

        System.out.println("Done");
    }
}
