/*
 * Receives a parsed PDF document and writes its pages through the OCD writer, using shared state
 * held by the Dexter instance. consumeTrailer records the document, its structure flag, its
 * metadata and the page total. consumePage converts, writes and frees one page at a time.
 */
package garrovel.dexter;

import garrovel.common.Log;
import garrovel.ocd.format.writer.OCDWriter;
import garrovel.ocd.object.OCDPage;

import unnamed.Document4;
import unnamed.DocumentConsumer;
import unnamed.Page;

class OCDConversionConsumer implements DocumentConsumer {

    final OCDWriter writer;
	final Dexter dexter;

	OCDConversionConsumer(Dexter dexter, OCDWriter writer) {

        this.dexter = dexter;
        this.writer = writer;
    }

    @Override
    public void consumeTrailer(Document4 doc) {

        dexter.pdfDocument = doc;

        // The structure property is set only when structure info exists and reports that it is
        // word-based.
        if (doc.getStructureInfo() != null && doc.getStructureInfo().isWordBased())
            dexter.ocdDocument.properties().put("structure", "word");

        MetadataMapper.map(doc, dexter.ocdDocument);

        Log.info(Dexter.class, " - Dexter is Generating OCD Document with " + doc.getPageCount() + " pages: " + dexter.ocdDocument.fileName());
        dexter.progress.setTotal(doc.getPageCount());
    }

    @Override
    public void consumePage(Page documentPage) {

        // Once the progress is canceled, later pages are skipped without being converted or
        // written.
        if (dexter.progress.isCanceled()) {
            return;
        } else {
            // page marker every 10 pages, a dot otherwise
            int pageno = documentPage.getPageNumber();
            int total = documentPage.getDocument().getPageCount();

            // For example, page 20 prints a new line with p20, while page 21 prints only a dot.
            System.out.print(pageno % 10 == 0 ? "\np" + pageno + " " : ".");

            dexter.progress.update(documentPage.getPageNumber(), "Generating OCD page " + pageno + " of " + total + " from " + dexter.ocdDocument.fileName());
            dexter.resourceTracker.track(documentPage.getResources());

            OCDPage ocdPage = dexter.convertPage(documentPage);

            writer.writeEntry(ocdPage, true);
            // Both are freed only after writeEntry has written the page.
            ocdPage.freeFromMemory(true);
            dexter.ocdDocument.freeFromMemory(true);
        }
    }
}
