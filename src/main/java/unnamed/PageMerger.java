/*
 * Writes a new .ocd document whose pages follow a PageOrder built over two source documents. It
 * copies page content, the fonts of both sources and one addon. main loads a document and its
 * extension, reorders pages in the PageOrder, and the constructor prints the order and writes
 * document 1 to a sibling file ending in _new.ocd. The write order is header, pages, fonts,
 * addons, manifest, styles, then the document entry, followed by closing the writer and the new
 * document.
 */
package unnamed;

import java.io.IOException;

import garrovel.common.collection.ItemList;
import garrovel.ocd.format.writer.OCDWriter;
import garrovel.ocd.object.OCDClip;
import garrovel.ocd.object.OCDDefinitions;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPageContent;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.addons.OCDAddon;
import garrovel.ocd.object.document.OCDManifest;
import garrovel.ocd.object.font.SVGFont;

public class PageMerger {

    /**
     * Emptied at the start of each page in prepareMergedPage.
     */
    private ItemList<OCDClip> clips = new ItemList<>();

    public static void main(String[] args) {

        String path = "D:\\Work\\Data\\Fedlex\\merge\\AS_1986_31.ocd";
        String extPath = "D:\\Work\\Data\\Fedlex\\merge\\AS_1986_31_ext.ocd";
        OCDDocument ocd1 = new OCDDocument(path);
        OCDDocument ocd2 = new OCDDocument(extPath);

        PageOrder pageOrder = new PageOrder(ocd1, ocd2);
        pageOrder.movePages(2,1,2,54);

        PageMerger pageMerger = new PageMerger(ocd1, ocd2, pageOrder);

    }

    public PageMerger(OCDDocument ocd1, OCDDocument ocd2, PageOrder pageOrder) {
        pageOrder.printStructure();

        // Only document 1 is written; the other document is passed in so its fonts can be copied
        // as well.
        writeMergedDocument(1, ocd1, ocd2, pageOrder);
    }

    private void writeMergedDocument(int docNumber, OCDDocument ocdDocument, OCDDocument otherDocument, PageOrder pageOrder) {
        // A document left with no pages in the order produces no file at all.
        int nbOfPages = pageOrder.pageCount(docNumber);
        if (nbOfPages == 0) return;

        FileRef originalFile = ocdDocument.file();
        // Replaces every ".ocd" in the path, e.g. AS_1986_31.ocd becomes AS_1986_31_new.ocd, so
        // the source file is never overwritten.
        FileRef newFile = new FileRef(originalFile.getPath().replace(".ocd", "_new.ocd"));

        // Any earlier output is deleted so the new file starts empty.
        if(newFile.exists()) {
            newFile.delete();
        }

        try {
            newFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            // If the file cannot be created, the error is printed and nothing is written.
            return;
        }

        OCDDocument newOCD = new OCDDocument();
        OCDWriter ocdWriter = new OCDWriter(newOCD, newFile, true);

        ocdWriter.writeHeader();

        // The manifest is taken before any page is added but written near the end, after pages,
        // fonts and addons.
        OCDManifest manifest = newOCD.manifest();

        for (int i = 1; i <= nbOfPages; i++) {
            System.out.println("write page "+i);
            OCDPage origPage = pageOrder.getPage(docNumber, i);
            String pageId = "page-"+i;
            // Page IDs restart at page-1 and follow the merged order, not the source page numbers:
            // the third page in the order becomes page-3 whatever its source number.
            OCDPage newPage = newOCD.pageHandler.addEntry(pageId);

            newPage = prepareMergedPage(origPage, newPage);

            // The ID is set again on the prepared page just before it is written.
            newPage.setID(pageId);
            ocdWriter.writeEntry(newPage);
        }

        // Pages moved in from the other document keep its fonts, so both documents' fonts are copied.
        for (OCDDocument source : new OCDDocument[] {ocdDocument, otherDocument}) {
            for (SVGFont font : source.fontHandler) {
                ocdWriter.writeEntry(font);
                newOCD.fontHandler.add(font);
            }
        }

        // The addon is taken from the first document only and registered on the new document
        // before all of its addons are written.
        OCDAddon addon = ocdDocument.addonHandler.get("insight-model.xml");

        ocdWriter.writeEntry(newOCD.addonHandler.addAddon("insight-model.xml", addon));

        for (OCDAddon ocdAddon : newOCD.addonHandler) {
            ocdWriter.writeEntry(ocdAddon);
        }

        ocdWriter.writeEntry(manifest);
        ocdWriter.writeEntry(newOCD.styles());
        ocdWriter.writeEntry(newOCD);

        ocdWriter.close(true);

        newOCD.close();
    }

    /**
     * Marks the page as made by the merger, keeps it in memory and gives it the source page's
     * bounds before content is copied. Returns the same page object it was given.
     */
    private OCDPage prepareMergedPage(OCDPage origPage, OCDPage newPage) {

        newPage.setProd("garrovel - file merger");
        newPage.setInMemory(true);
        newPage.setSize(origPage.bounds());

        clips.clear();

        copyPaintables(origPage, newPage);

        return newPage;
    }

    /**
     * Adds a page_clip definition over the new page's display bounds, then carries every paintable
     * of the source page across in its original order. Images are added as copies made with
     * copy(); all other paintables are added as the same objects, with no copy call.
     */
    private void copyPaintables(OCDPage origPage, OCDPage newPage) {
        OCDDefinitions ocdDefs = newPage.defs();

        ocdDefs.addDefinition(new OCDClip(ocdDefs, newPage.displayBounds(), "page_clip"));

        OCDPageContent origContent = origPage.content();
        OCDPageContent newContent = newPage.content();

        for (OCDPaintable paintable : origContent) {

            if(paintable.isImage()) {
                OCDImage img = ((OCDImage)paintable).copy();
                newContent.add(img);
            } else {
                newContent.add(paintable);
            }
        }
    }
}
