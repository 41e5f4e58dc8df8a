/*
 * Exports each page of a source document as an image file in an output directory, rendered at a
 * fixed scale of 3. Each write method walks the pages through Document4.forEachPage with a shared
 * progress tracker. Files are named page-NNNN plus the format's extension, and TIFF output also
 * records the matching resolution.
 */
package garrovel.dexter;

import java.io.File;

import unnamed.FileRef;
import unnamed.MathUtils2;
import unnamed.PageDistillerBase;
import unnamed.Document4;

import garrovel.projects.fedlex.preprocessing.TiffWriter;

public class PageExporter
{

    private File sourceFile;
    private File outputDir;
    private double scale = 3;
    private PageDistillerBase progress = new PageDistillerBase();


    public PageExporter(File sourceFile, File outputDir)
    {
        this.sourceFile = sourceFile;
        this.outputDir = outputDir;
    }


    public FileRef pageFile(int n, String extension)
    {
        return new FileRef(outputDir, pageName(n, extension));
    }


    // zero-pads the page number to four digits
    public String pageName(int n, String extension)
    {
        // Pads to at least four digits: page 7 gives page-0007.png, while page 12345 stays
        // page-12345.png.
        String i = n + "";
        while (i.length() < 4)
            i = "0" + i;
        return "page-" + i + extension;
    }


    public int dpi()
    {
        // With scale 3, this returns 72 * 3 = 216, the resolution written into TIFF files.
        return MathUtils2.round(72 * scale);
    }


    public void writeTiff()
    {
        Document4.forEachPage(
            sourceFile,
            progress, p ->
            {
                TiffWriter
                    .forImage(p.render(scale))
                    .writeFile(pageFile(p.number(), ".tif"), dpi());
            });
    }


    public void writePng()
    {
        Document4.forEachPage(
            sourceFile,
            progress, p ->
            {
                // PNG output passes -1 as the quality, whereas writeJpg passes its quality
                // argument through.
                p.render(scale)
                 .save(pageFile(p.number(), ".png"), -1);
            });
    }


    public void writeJpg(double quality)
    {
        Document4.forEachPage(
            sourceFile,
            progress, p ->
            {
                p.render(scale)
                 .save(pageFile(p.number(), ".jpg"), quality);
            });
    }

}
