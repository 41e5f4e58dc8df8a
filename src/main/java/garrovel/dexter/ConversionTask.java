/*
 * Converts the owner frame's input file into a sibling file with an .ocd extension as a background
 * task. When the task is done, it logs the elapsed seconds, closes the progress monitor and turns
 * the frame's controls back on.
 */
package garrovel.dexter;

import garrovel.common.Log;

import unnamed.BackgroundTask;
import unnamed.FileRef;
import unnamed.TaskListener;

class ConversionTask implements TaskListener
{
    final DexterFrame owner;


    ConversionTask(DexterFrame owner)
    {
        this.owner = owner;
    }

    @Override
    public void process(BackgroundTask task, Object... data)
    {
        FileRef ocdRef = owner.inputFile.withExtension(".ocd");
        Dexter dexter = new Dexter(owner.displayProps);

        // The listener is attached before convert runs, so progress from this conversion reaches
        // the frame.
        dexter.setProgressListener(owner.progressListener);
        dexter.convert(owner.inputFile, ocdRef);
        // The output file is stored only after convert returns, so if convert throws, the owner's
        // previous output file is kept.
        owner.outputFile = ocdRef;

        Log.debug(this, " file: " + owner.inputFile);
    }

    @Override
    public void done(BackgroundTask task, Object... data)
    {
        owner.console.log(owner, " - processing time elapsed: " + (System.currentTimeMillis() - owner.startTime) / 1000 + " seconds");

        owner.progressMonitor.close();
        owner.setControlsEnabled(true);
    }
}
