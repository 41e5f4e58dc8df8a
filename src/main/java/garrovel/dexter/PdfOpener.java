/*
 * Lets the user pick a PDF from the default directory and, if the dialog is approved, starts
 * ground-truth generation on it as a background task; cancelling does nothing.
 */
package garrovel.dexter;

import unnamed.BackgroundTasks;
import unnamed.FileChooser;
import unnamed.FileRef;

final class PdfOpener implements Runnable
{
    @Override
    public void run()
    {
        FileChooser fc = new FileChooser(FileRef.defaultDirectory()).setExtensionFilter(new String[]{"pdf"});
        if (fc.showOpenDialog(null) == FileChooser.APPROVE_OPTION)
        {
            //now start the groundtruth generator task
            BackgroundTasks.launch(new GroundtruthGenerator(fc.selectedPath()));
        }
    }
}
