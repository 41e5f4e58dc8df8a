/*
 * Renders every page of a PDF into a ground-truth PNG whose red, green and blue channels mark
 * where text, graphics and images are drawn. For each page, run paints three times onto separate
 * grayscale bitmaps, with one kind of content enabled per pass. It then merges the inverted gray
 * values into one RGB image and writes it to a folder named after the PDF. The progress methods
 * read from an internal tracker that run starts, updates per page and finishes. main starts the
 * whole flow by opening a file chooser on the Swing event thread.
 */
package garrovel.dexter;

import java.awt.Color;
import java.io.File;
import java.util.List;

import javax.swing.SwingUtilities;

import garrovel.common.Log;
import garrovel.common.Utils;
import garrovel.common.graphics.Color3;
import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.graphics.PixelFormat;
import garrovel.common.interfaces.Progressable;

import unnamed.AffineMatrix;
import unnamed.Bounds3;
import unnamed.Document4;
import unnamed.DocumentSource;
import unnamed.Page;
import unnamed.PageDistillerBase;

public class GroundtruthGenerator implements Runnable, Progressable
{


    /**
     * The four Progressable methods only read this tracker, so they report whatever run last set
     * on it.
     */
    private transient PageDistillerBase progressTracker = new PageDistillerBase("Dexter is Generating Groundtruth Files...");
    /**
     * Multiplied by 72, as in PageExporter.dpi, this scale gives 300 dots per inch.
     */
    private double renderScale = 4.166666666666667;
    private File pdfFile;
    private Document4 document;


    GroundtruthGenerator(File file)
    {
        // Sets a static flag on Dexter before the document opens; this class never resets it.
        Dexter.groundtruthMode = true;
        pdfFile = file;
        document = new Document4(new DocumentSource(file));
    }

    @Override
    public float progress()
    {
        return progressTracker.progress();
    }


    @Override
    public String progressName()
    {
        return progressTracker.progressName();
    }


    @Override
    public int progressState()
    {
        return progressTracker.progressState();
    }


    @Override
    public String progressDescription()
    {
        return progressTracker.progressDescription();
    }


    @Override
    public void run()
    {
        progressTracker.start();

        try
        {
            List<Page> pages = document.pages();
            int i = 0;

            for (Page p : pages)
            {

                i++;
                try
                {
                    Log.info(this, " - Generating PNG image " + i + " of " + pages.size());
                    // Progress is the fraction of pages finished before this one, so page 3 of 4
                    // reports 2/4 = 0.5.
                    progressTracker.setProgress((double) (i - 1) / pages.size());
                    progressTracker.setDescription("Generating PNG image " + i + " of " + pages.size());

                    {
                        p.load();

                        Bounds3 bb = p.bounds(renderScale);

                        // The three layer bitmaps share the page bounds at renderScale and start
                        // white, so any pixel a pass does not paint stays white.
                        ArgbBitmap textImg = new ArgbBitmap(bb.intWidth(), bb.intHeight(), PixelFormat.GRAY.imageType, Color3.WHITE);
                        ArgbBitmap graphicsImg = new ArgbBitmap(bb.intWidth(), bb.intHeight(), PixelFormat.GRAY.imageType, Color3.WHITE);
                        ArgbBitmap imageImg = new ArgbBitmap(bb.intWidth(), bb.intHeight(), PixelFormat.GRAY.imageType, Color3.WHITE);

                        AffineMatrix m = p.transform(renderScale);
                        Canvas textCanvas = textImg.createCanvas();
                        Canvas graphicsCanvas = graphicsImg.createCanvas();
                        Canvas imageCanvas = imageImg.createCanvas();

                        textCanvas.setTransform(m);
                        graphicsCanvas.setTransform(m);
                        imageCanvas.setTransform(m);

                        PDFDisplayProps v = Dexter.displayProps.copy(p.properties());

                        // one layer per pass: text, graphics, images
                        v.enableColors = false;
                        // The same property object v is reused for all three passes, so each pass
                        // sets all three display flags explicitly.
                        v.displayText = true;
                        v.displayGraphics = false;
                        v.displayImages = false;
                        p.paint(textCanvas, v);

                        v.displayText = false;
                        v.displayGraphics = true;
                        v.displayImages = false;
                        p.paint(graphicsCanvas, v);

                        v.displayText = false;
                        v.displayGraphics = false;
                        v.displayImages = true;
                        p.paint(imageCanvas, v);

                        // combine the inverted layers into the red, green and blue channels
                        ArgbBitmap finalImg = new ArgbBitmap(bb.intWidth(), bb.intHeight(), PixelFormat.RGB);
                        // Inverting each layer makes painted pixels bright: a black text pixel (0)
                        // becomes red 255, and blank white areas (255) become 0, so the background
                        // is black.
                        for (int py = 0; py < finalImg.height(); py++)
                            for (int px = 0; px < finalImg.width(); px++)
                                finalImg.setColor(px, py, new Color(255 - textImg.channel(px, py, 0), 255 - graphicsImg.channel(px, py, 0), 255 - imageImg.channel(px, py, 0)));

                        String filename = pdfFile.getAbsolutePath();
                        //chop off .pdf and add a '/'
                        filename = filename.substring(0, filename.length() - 4) + "/";
                        File destFolder = new File(filename);
                        destFolder.mkdirs();//create the destination folder if not already existing

                        File destFile = null;

                        // File names are zero-padded to four digits: page 7 becomes 0007.png and
                        // page 42 becomes 0042.png, while from page 1000 the number is used as is.
                        if (i < 10)
                            destFile = new File(destFolder, "000" + i + ".png");
                        else if (i < 100)
                            destFile = new File(destFolder, "00" + i + ".png");
                        else if (i < 1000)
                            destFile = new File(destFolder, "0" + i + ".png");
                        else
                            destFile = new File(destFolder, i + ".png");

                        finalImg.write(destFile);
                    }

                }
                catch (Exception e)
                {
                    // A failure on one page is printed and that page is skipped; the loop goes on
                    // to the next page.
                    e.printStackTrace();
                }

                // unload is reached whether or not painting or writing this page threw a caught
                // exception.
                p.unload();

            }


        }
        catch (Exception e)
        {
            // Exceptions outside the per-page block, such as from document.pages(), end the whole
            // run, but the tracker is still finished afterwards.
            Log.warn(Dexter.class, ".writePNG: " + e);
            e.printStackTrace();
        }
        finally
        {
            // Once run ends, the instance no longer holds a document, so each instance serves a
            // single run.
            document = null;
        }

        progressTracker.finish();
    }

    public static void main(String... args)
    {
        Utils.useSystemLookAndFeel();

        //open the pdf to be converted
        SwingUtilities.invokeLater(new PdfOpener());
    }

}
