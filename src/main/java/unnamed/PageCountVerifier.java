/*
 * Checks, for each RU .ocd file from the 1900s, that the number of TIFF scans in its archive
 * folder equals the document's page count. Only mismatches are printed. The folder is built from
 * the year and number parsed from the file name.
 */
package unnamed;

import garrovel.common.Level2;
import garrovel.common.Log;
import garrovel.ocd.object.OCDDocument;
import garrovel.projects.fedlex.FedlexFileName;

import static garrovel.common.Utils.printInline;

public class PageCountVerifier {

    public static final Class logSource = PageCountVerifier.class;

    public static void main(String... args) {
        Log.setLevel(Level2.DEBUG);
        printInline("\nStart\n");

        FileRef[] ocds = FileRef.of("D:/fedlex/ocd/")
            .matching("^(RU)_19[0-9][0-9]_[0-9][0-9]", ".ocd")
            .toArray();

        for (FileRef ocd : ocds) {
            FedlexFileName srcFileName = new FedlexFileName(ocd);

            // For example, year 1985 and number 07 give .../RU_1985/RU_1985_07/ under the archive
            // root.
            String dirPath = "D:/fedlex/Bundesarchiv/RU_"+srcFileName.year+"/RU_"+srcFileName.year+"_"+srcFileName.number+"/";
            FileRef dir = FileRef.of(dirPath);

            // A missing folder only logs a warning; the document is not skipped and still goes
            // through the count comparison.
            if(!dir.exists()) Log.warn(logSource, " - dir not found: "+dirPath);

            OCDDocument ocdDoc = new OCDDocument(ocd);
            int ocdPages = ocdDoc.nbOfPages();
            // Each document is closed right after its page count is read, so only one is open at a
            // time.
            ocdDoc.close();

            int tifPages = dir.listWithExtensions(".tif").length;

            if(tifPages != ocdPages) {
                printInline("\n" + ocd.fileName() + " -> " + tifPages + "!=" + ocdPages);
            }
        }

        printInline("\nDone\n");
    }
}
