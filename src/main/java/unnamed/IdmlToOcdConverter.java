package unnamed;

import java.io.File;

import javax.imageio.ImageIO;

import garrovel.ocd.enlighter.model.OCDModel;
import garrovel.ocd.format.writer.OCDWriter;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.addons.OCDAddon;

public class IdmlToOcdConverter {

	private IdmlArchive archive;

	public IdmlToOcdConverter(String idmlPath) {
		this(idmlPath, true);
	}

	public IdmlToOcdConverter(String idmlPath, boolean clean) {

		archive = new IdmlArchive();

		File idmlFile = new File(idmlPath);
		if (!idmlFile.exists()) {
			IdmlUtil.log(this + "the file '" + idmlPath + "' doesn't exist", IdmlUtil.LEVEL_ERROR, LogCategory.General);
			// Returns with the archive never extracted.
			return;
		}

		try {

			// Extract files from archive and instantiate IDML objects
			archive.extract(idmlFile);

			// Read the package design map
			DocumentLoader document = new DocumentLoader(archive);
			PackageReader.readPackage(document, archive.openTempFile(IdmlConstants.DESIGN_MAP_FILE));

			// Write OCD
			String filename = idmlFile.getName();
			// Assumes the name contains a dot; otherwise substring throws and the catch below logs
			// it.
			String filenameWithoutExt = filename.substring(0, filename.lastIndexOf("."));
			writeOcdDocument(document, idmlFile.getParent() + File.separator + filenameWithoutExt);

			// Delete temporary files
			if (clean) {
				// When clean is false, the extracted folder and the source file stay on disk.
				archive.cleanup();
			}

		} // end try
		catch (Exception e) {
			IdmlUtil.log(e.getMessage(), IdmlUtil.LEVEL_ERROR, LogCategory.General);
			e.printStackTrace();
		}
	}

	private final void writeOcdDocument(DocumentLoader document, String destinationPath) throws Exception {

		// Load stories
		document.loadStories();

		// Initialize OCD document
		int numberOfStoryPages = 0;
		OCDDocument ocdDocument = new OCDDocument();
		OCDWriter ocdWriter = createWriter(ocdDocument, destinationPath + ".ocd");
		FontResolver fontResolver = new FontResolver(ocdWriter);
		fontResolver.setDocument(ocdDocument);

		// Load the insight model
		OCDModel model = new OCDModel("insight-model.xml");
		fontResolver.setModel(model);

		// Build OCD pages
		try {
			for (String spreadId : document.getSpreadIds()) {

				Spread spread = document.getSpread(spreadId);

				for (int pageIndex = 0; pageIndex < spread.getPageCount(); pageIndex++) {

					// The counter is incremented here, so buildPage below gets the incremented
					// value: 1 for the first page.
					File outFile = new File(destinationPath + "_" + (numberOfStoryPages++) + "_" + spreadId + "_"
							+ pageIndex + ".png");
					ImageIO.write(spread.renderPage(pageIndex), "PNG", outFile);

					OCDPage ocdPage = spread.buildPage(fontResolver, numberOfStoryPages, pageIndex);
					ocdWriter.writeEntry(ocdPage);
					// Frees page content once written so memory does not grow with the page count.
					ocdPage.freeFromMemory();
				}
			}

		} catch (Exception e) {
			// An error stops the conversion; the unfinished document is dropped.
			System.out.println("" + this + " unable to create ocd document " + e.getMessage());
			ocdWriter.close(false);
			throw e;
		}

		// Register the model as addon and write the document
		finishDocument(fontResolver, ocdWriter);
	}

	private OCDWriter createWriter(OCDDocument ocdDocument, String ocdPath) {

		FileRef ocdFile = new FileRef(ocdPath);
		if (ocdFile.exists()) {
			// Any existing OCD file is replaced.
			ocdFile.delete();
		}

		OCDWriter ocdWriter = new OCDWriter(ocdDocument, ocdFile, false);

		// OCD header
		ocdWriter.writeHeader();

		return ocdWriter;
	}

	private final void finishDocument(FontResolver resolver, OCDWriter writer) {

		OCDDocument document = resolver.getDocument();

		// Adds the insight model as registered addon
		document.addonHandler.addAddon("insight-model.xml", resolver.getModel());

		// Writes addons and the document entry
		for (OCDAddon addon : document.addonHandler) {
			writer.writeEntry(addon);
		}
		writer.writeEntry(document);

		// Closes writer and document
		writer.close(true);
		document.close();
	}

	public static void main(String[] args) {

		new IdmlToOcdConverter("D:\\idml\\samples\\samples\\fichiers avant nettoyage\\actus 1 - Copy.idml",
				false);
	}
}
