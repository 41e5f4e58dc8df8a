/*
 * Runs the IDML layout pass on a sample file. main picks an .idml file from a fixed folder. The
 * constructor extracts that file, reads its design map and passes the loaded document to
 * buildOcdPages. buildOcdPages loads the stories and then lays out every page of every spread in
 * order. Errors are printed, not thrown.
 */
package unnamed;

import java.util.Iterator;

public class IdmlBatchRunner {

	private static final String SOURCE_DIR = "D:\\idml\\samples\\samples\\fichiers avant nettoyage";

	public IdmlBatchRunner(FileRef idmlFile) {

		IdmlArchive archive = new IdmlArchive();

		try {

			// Extract files from archive and instantiate IDML objects
			archive.extract(idmlFile);
			DocumentLoader document = new DocumentLoader(archive);
			PackageReader.readPackage(document, archive.openTempFile(IdmlConstants.DESIGN_MAP_FILE));

			// Lay out the spread items
			buildOcdPages(document, archive);

		} // end try
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private final void buildOcdPages(DocumentLoader document, IdmlArchive archive) throws Exception {

		// Load stories
		document.loadStories();

		Spread spread = null;
		int numberOfStoryPages = 0;

		// Lay out the items of each page
		try {

			for (String spreadId : document.getSpreadIds()) {
				spread = document.getSpread(spreadId);

				for (int pageIndex = 0; pageIndex < spread.getPageCount(); pageIndex++) {

					// numberOfStoryPages is never changed here, so each page is laid out with page
					// number 1.
					spread.layoutItems(numberOfStoryPages + 1, pageIndex);
				}
			}

		} catch (Exception e) {
			System.out.println("" + this + " unable to create ocd document " + e.getMessage());
		}

	}

	public static void main(String[] args) {

		FileRef folder = new FileRef(SOURCE_DIR);
		Iterator it = folder.filterByExtension(new String[] { "idml" }).iterator();
		// Only the first matching file is processed.
		if (it.hasNext()) {
			FileRef idml = (FileRef) it.next();
			new IdmlBatchRunner(idml);
		}
	}
}
