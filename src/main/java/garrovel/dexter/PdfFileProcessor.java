/*
 * Handles files with a pdf extension by opening a ConversionDialog, which shows itself and starts
 * the conversion, and then returns true. Any other file is left alone and false is returned.
 */
package garrovel.dexter;

import garrovel.ocd.enlighter.OldEnvironment;
import garrovel.ocd.enlighter.OldEnvironment.FileProcessor;

import unnamed.FileRef;
import unnamed.TaskDoneListener;

final class PdfFileProcessor implements FileProcessor {

    @Override
    public boolean process(OldEnvironment environment, FileRef file, TaskDoneListener<FileRef>... afterTask) {

        if (file.hasExtension(new String[] {"pdf"})) {
            new ConversionDialog(environment.gui, environment, file, afterTask);
            return true;
        }
        return false;
    }
}
