/*
 * Distills one named .ocd file into a PDF beside it, using fixed binarize, graphics, sampling and
 * ccitt-dpi options passed to Distiller.
 */
package unnamed;

import static garrovel.common.Utils.printInline;

public class BinarizeBatch {

    public static void main(String... args) {
        PdfOptions options = new PdfOptions();
        options.put("binarize", 220);
        options.put("graphics", false);
        options.put("sampling", 2);
        options.put("ccitt-dpi", 600);
        options.setEnabled(true);

        printInline("Start");
        for (FileRef ocdFile : FileRef.named("AS_1988_03.ocd").files()) {
            // The PDF keeps the .ocd file's path and name and changes only the extension.
            FileRef pdfFile = ocdFile.withExtension(".pdf");
            Distiller.distill(ocdFile, pdfFile, options);
        }
        printInline("Done");
    }

}
