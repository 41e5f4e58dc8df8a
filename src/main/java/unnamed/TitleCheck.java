/*
 * Finds AS, RO and RU .ocd documents whose page 2 has no text block of class titre. It writes
 * their page entry paths, each followed by a semicolon and a blank line, to a CSV.
 */
package unnamed;

import garrovel.common.collection.ExtensionFilter;
import garrovel.common.collection.TextBuilder;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;

public class TitleCheck {

    public static void main(String... args) {

        TextBuilder failed = new TextBuilder();
        // The year part 19(78|79|8|9) covers 1978, 1979 and every year of the 1980s and 1990s.
        ExtensionFilter ocdFiles = FileRef.of("D:/fedlex/OCD/").matching("^(AS|RO|RU)_19(78|79|8|9)", ".ocd");
        ProgressReporter progress = new ProgressReporter(ocdFiles.size());
        for (FileRef ocdFile : ocdFiles) {
            try {
                progress.advance(ocdFile.absolutePath());
                OCDDocument ocd = OCDDocument.open(ocdFile);
                OCDPage ocdPage = ocd.page(2);
                if(ocdPage.content().blocks().classnamed("titre").isEmpty()) {
                    failed.append(ocdPage.entryPath+";").blankLine();
                    progress.log(ocdPage.entryPath);
                }
                ocd.close();

            } catch (Exception e) {
                // An exception on one file is printed and the loop moves on to the next file.
                e.printStackTrace();
            }
        }

        // The report is written once, after all files, so a run stopped midway writes nothing.
        failed.writeTo("D:/fedlex/titlecheck.csv");
        progress.done();
    }
}
