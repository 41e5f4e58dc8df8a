/*
 * Renders single PDF pages to bitmaps and JPEG files. The constructor opens and loads the whole
 * document once. Each render call then parses the requested page and renders it with display
 * settings sized to that page.
 */
package garrovel.app;

import garrovel.common.graphics.ArgbBitmap;
import garrovel.dexter.PDFDisplayProps;

import unnamed.FileRef;
import unnamed.Page;
import unnamed.Document4;
import unnamed.PdfLoader;

/**
 * Render a pdf page
 */
public class PdfPageRenderer {

	private PDFDisplayProps props = new PDFDisplayProps();
	private PdfLoader loader;
	private Document4 document;
	private FileRef file;

	public PdfPageRenderer(FileRef file) {
		this.file = file;
		loader = new PdfLoader();
		document = new Document4();
		loader.open(file);
		try {
			document.load(loader,false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArgbBitmap renderPage(int pageIndex) {
		Page page = document.catalog().pages().get(pageIndex);
		page.parse();

		return page.render(
				props.copy(page.dimensions())
		);
	}

	public ArgbBitmap renderPageJpeg(int pageIndex) {
		ArgbBitmap bitmap = renderPage(pageIndex);

		// Every page of one PDF is written to the same name.jpg at quality 0.95, so later calls
		// overwrite earlier ones.
		return bitmap.toRgb().writeJpeg(file.withExtension(".jpg"), 0.95);
	}

	public static ArgbBitmap renderFile(FileRef file, int pageIndex) {
		return new PdfPageRenderer(file).renderPageJpeg(pageIndex);
	}

	public static void main(String... args) {
		for (FileRef file : FileRef.currentDir().filesWithExtension(".pdf")) {
			new PdfPageRenderer(file).renderPageJpeg(0);
		}
	}

}
