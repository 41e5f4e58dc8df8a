/*
 * Writes the environment's current OCD document to a file as soon as the object is constructed.
 * The constructor passes itself and the target file to an FxWorker, acting as the Taskable, so
 * taskWork performs the write and taskDone signals completion. While writing, every page except
 * the one currently shown is freed from memory once it has been written. When the task is done,
 * the optional DoneListener is notified.
 */
package garrovel.insight.core;

import garrovel.common.fx.task.FxWorker;
import garrovel.common.fx.task.Taskable;
import garrovel.common.interfaces.DoneListener;
import garrovel.ocd.format.writer.OCDWriter;
import garrovel.ocd.interfaces.OCDPageProcessor;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;

import unnamed.FileRef;

public class SaveOCDFx extends FxFinalEnvironment implements Taskable<FileRef, Void>, DoneListener {

    private OCDPageProcessor processor = null;
    private DoneListener listener = null;

    public SaveOCDFx(FxEnvironment env, FileRef file, OCDPageProcessor processor, DoneListener listener) {
        super(env);
        this.processor = processor;
        this.listener = listener;

        new FxWorker<>(true, this, file);
    }

    @Override
    public Void taskWork(FileRef file) {
        // With no document loaded, nothing is written and the method returns at once.
        OCDDocument document = env.ocd();
        if (document == null) return null;

        // The page is captured as a final local so the anonymous writer can check each written
        // page against it by reference.
        final OCDPage page = env.page();
        OCDWriter writer = new OCDWriter(document, file) {
            // keep the page currently shown in memory, free every other written page
            @Override
            public void pageWritten(OCDPage written) {
                if (written != page) written.freeFromMemory();
            }
        }.progressor(env).processor(processor);

        writer.write();

        return null;
    }

    @Override
    public void taskDone(Void v) {
        done();
        // This object is itself a DoneListener and done() has already run on the line above, so
        // the identity check stops done() from running twice when it was passed as its own
        // listener.
        if (listener != null && listener != this) listener.done();
    }

    @Override
    public void done() {

    }
}
