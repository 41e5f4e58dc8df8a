package garrovel.ocd.scripts;

import java.util.concurrent.atomic.AtomicInteger;

import garrovel.common.Log;
import garrovel.common.collection.ExtensionFilter;
import garrovel.ocd.object.OCDDocument;

import unnamed.FileRef;

/**
 * Runs a job on each OCD file of a list; subclasses say what the job is in processOCD.
 */
public class OCDBatchProcess
{
	protected final boolean multithread;

	public OCDBatchProcess(boolean multithread)
	{
		this.multithread = multithread;
	}

	/** The job on one document; true when it was done. */
	public boolean processOCD(OCDDocument doc)
	{
		// By default nothing is done and nothing counted.
		return false;
	}

	/**
	 * Opens each file and runs the job on it, in parallel with multithread; files that are not
	 * OCD files are logged and passed over. Gives the number of documents the job was done on.
	 */
	public int eval(ExtensionFilter files)
	{
		// Atomic because with multithread processOCD runs on several threads at once, and it must
		// then bear concurrent calls.
		AtomicInteger done = new AtomicInteger();
		(multithread ? files.parallelStream() : files.stream()).forEach(file -> {
			OCDDocument doc = OCDDocument.open(file);
			if (doc == null)
			{
				Log.warn(this, ".eval - not an OCD file: " + file);
				return;
			}
			try
			{
				if (processOCD(doc)) done.incrementAndGet();
			}
			finally
			{
				// Closed even when the job throws; the exception still ends eval.
				doc.close();
			}
		});
		return done.get();
	}
}
