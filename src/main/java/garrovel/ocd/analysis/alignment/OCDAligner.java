/*
 * Loads several OCD documents, converting any PDF to OCD with Dexter first, and walks the pages of
 * the first one. For each page it loads the page with the same number from every other document
 * and calls align, which draws that page's block areas and one vertical tick per text into a gray
 * bitmap. The bitmap is written as a PNG next to the first document. load must run before process,
 * since both use the ocds array. doStop is checked after each page and ends the loop early.
 */
package garrovel.ocd.analysis.alignment;

import garrovel.common.Log;
import garrovel.common.collection.FluentString;
import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.graphics.BitmapType;
import garrovel.dexter.Dexter;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;

import unnamed.FileRef;

public class OCDAligner
{
    OCDDocument[] ocds;

    boolean doStop = false;

    public void process()
    {
        OCDDocument doc0 = ocds[0];

        for (OCDPage page0 : doc0)
        {
            Log.debug(this, ".process - page=" + page0.number());
            try
            {
                // The result of loading page0 decides whether the matching pages of the other
                // documents are freed after alignment; page0 itself is not freed here.
                boolean pageInMemory = page0.ensureInMemory();

                OCDPage[] pagek = new OCDPage[ocds.length];
                pagek[0] = page0;
                for (int i = 1; i < ocds.length; i++)
                {
                    // Documents are matched by page number, not by position in their page lists.
                    pagek[i] = ocds[i].getPage(page0.number());
                    pagek[i].ensureInMemory();
                }

                align(pagek);

                if (!pageInMemory)
                {
                    for (int i = 1; i < ocds.length; i++)
                    {
                        pagek[i].freeFromMemory();
                    }
                }

                if (doStop)
                {
                    break;
                }
            }
            catch (Exception e)
            {
                // An exception on one page is logged, and the loop goes on with the next page.
                Log.warn(this, ".process - exception thrown: ocd=" + doc0.fileName() + ", page=" + page0.number() + ", message=" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public void align(OCDPage... page)
    {
        OCDPage   page0 = page[0];
        // The bitmap size is the page size truncated to whole units.
        ArgbBitmap bmp0 = new ArgbBitmap((int)page0.width, (int)page0.height, BitmapType.GRAY);
        bmp0.clear();

        Canvas canvas = bmp0.canvas();
        for (OCDTextBlock block0 : page0.blocks())
        {
            // Block areas are filled with the canvas's starting color, before it is switched to
            // black for the text ticks.
            canvas.fill(block0.bounds());
        }
        canvas.setColor(Color3.BLACK);
        for (OCDText text0 : page0.texts())
        {
            // Snapping x to an integer and adding 0.5 puts the 1-wide line on a pixel centre.
            float x = (int)text0.x()+0.5f;
            float y0 = text0.y();
            float h = text0.bounds().height;
            // The tick runs from a quarter of the text height plus 5 below y to three quarters
            // plus 5 above it; with y0=100 and h=12 it goes from 108 to 86.
            canvas.drawLine(x, y0+h/4f+5f, x, y0-h*3f/4f-5f, 1.0);
        }
        
        // The output path is the first document's path with ".ocd" replaced by "/p", the page
        // number padded with '0' to three characters, "_", the width, "x", the height and ".png".
        bmp0.write(
            FileRef.of(
                ocds[0].filePath().replace(".ocd", "/" + "p"+FluentString.pad(""+page0.number(), '0', 3) + "_" + (int)page0.width + "x" + (int)page0.height + ".png")
            )
        );
    }

    public OCDAligner load(FileRef path, String... fileNames)
    {
        ocds = new OCDDocument[fileNames.length];
        for (int i = 0; i < fileNames.length; i++)
        {
            FileRef file = path.child(fileNames[i]);
            if (file.hasExtension(".pdf"))
            {
                // The converted document is then looked for under the same name with the .ocd
                // extension.
                Dexter.convert(file);
                file.replaceExtension(".ocd");
            }
            if (file.hasExtension(".ocd"))
            {
                ocds[i] = OCDDocument.Load(file);
            }
            else
            {
                // For any other extension the slot in ocds stays null.
                Log.warn(this, ".load - bad file extension: " + file);
            }
        }
        return this;
    }

    public static OCDAligner Load(FileRef path, String... fileNames)
    {
        return new OCDAligner().load(path, fileNames);
    }

    public static void main(String... args)
    {
        OCDAligner ocda = OCDAligner.Load(
            FileRef.of("D:/OneDrive/Work/Studio/Samples/"),
            "sample-2019-d.ocd",
            "sample-2019-f.ocd"
        );

        ocda.process();
    }
}
