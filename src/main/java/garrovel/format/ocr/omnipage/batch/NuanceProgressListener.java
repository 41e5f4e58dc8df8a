/*
 * Receives document-batch and page progress as counts done and remaining.
 */
package garrovel.format.ocr.omnipage.batch;

import unnamed.FileRef;

public interface NuanceProgressListener {

	public void nuanceDocumentProgress(FileRef[] batch, int done, int remaining);

	public void nuancePageProgress(int done, int remaining);

}
