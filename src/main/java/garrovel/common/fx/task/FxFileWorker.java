/*
 * FxWorker typed for FileRef input and no output, with a constructor that passes all three
 * arguments straight through.
 */
package garrovel.common.fx.task;

import unnamed.FileRef;

public class FxFileWorker extends FxWorker<FileRef, Void> {

	public FxFileWorker(boolean autoStart, Taskable<FileRef, Void> taskable, FileRef su) {
		super(autoStart, taskable, su);
	}
}
