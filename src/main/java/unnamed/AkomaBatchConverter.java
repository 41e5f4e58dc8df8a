/*
 * Batch-converts the .ocd files in one directory through the AkomaConverter base class, with one
 * ProjectConfig archive shared by all files. main picks names that start with the filter code and
 * a year from 1970 to 1999. For each file it creates an anonymous subclass whose processPage
 * override reports page progress and then delegates. Between files it waits while the progress
 * reporter is paused, and it closes the config only after the loop.
 */
package unnamed;

import garrovel.common.Utils;
import garrovel.common.collection.ExtensionFilter;
import garrovel.ocd.object.OCDPage;
import garrovel.projects.fedlex.akoma.AkomaConverter;

public class AkomaBatchConverter extends AkomaConverter {

    public AkomaBatchConverter(String docFileName, int docType, int lang, ProjectConfig config) {
        super(docFileName, docType, lang, config);
    }

    public static void main(String[] args) {

        ProgressReporter progress = new ProgressReporter();
        FileRef dir = FileRef.of("D:/fedlex/OCD/");
        String filter = "RU";
        ExtensionFilter files = dir.matching("^("+filter+")_19[7-9]", ".ocd");
        ProjectConfig projectConfig = ProjectConfig.open(dir.absolutePath() + "akoma"+filter+".zip");

        int p = 0;
        for (FileRef file : files) {
            progress.setFraction(p, files.size()).log("> "+file.fileName());
            try {
                // reports page progress while the converter processes the document
                new AkomaBatchConverter(file.absolutePath(), sourceKind(file.fileName()), p++, projectConfig) {
                    @Override
                    protected void processPage(OCDPage page) {
                        // The cast avoids integer division: page 3 of 12 gives 0.25 rather than 0.
                        progress.setSubProgress((double)page.number()/page.nbOfPages(), file.fileName()+"/"+page.entryFilename());
                        progress.log(" - "+page.entryFilename());
                        super.processPage(page);
                    }
                };
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Polls every 100 ms, so a pause takes effect only between files, after the current
            // one finishes.
            while (progress.isPaused()) {
                Utils.sleepMillis(100);
            }
        }
        progress.done();

        projectConfig.close();
    }

}
