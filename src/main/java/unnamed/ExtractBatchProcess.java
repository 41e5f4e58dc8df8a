/*
 * Runs one shared DocumentExtractor over each OCD document of a batch and writes its table as CSV
 * into the output folder, under the document's name with ".ocd" replaced by ".csv".
 */
package unnamed;

import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.scripts.OCDBatchProcess;

final class ExtractBatchProcess extends OCDBatchProcess {
	
	
	final DocumentExtractor extractor;
	final FileRef folder;
	
	
	ExtractBatchProcess(boolean multithread, DocumentExtractor extractor, FileRef outFolder) {
		super(multithread);
		this.extractor = extractor;
		this.folder = outFolder;
	}

	
	 @Override 
	 public boolean processOCD(OCDDocument doc) {
		extractor.extractDocument(doc).writeCsv(folder.child(doc.fileName().replace(".ocd", ".csv")));
		return true;
	 }
	 
	 
}
