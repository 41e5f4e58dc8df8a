/*
 * Renders a page's painted layers into an offscreen image and estimates each text's background
 * color. The estimate is the most frequent pixel value under the text's display bounds. initPage
 * builds the image that getBackgroundColor samples, so it must run first. analyzePage runs
 * initPage, then for each text draws its bounds outline onto the image and prints the text with
 * its color. The outline is drawn before sampling, so its pixels are part of that text's count.
 */
package garrovel.ocd.analysis.background;

import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.HashMap;

import garrovel.common.collection.DocumentList;
import garrovel.common.graphics.Color3;
import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.ocd.OCD;
import garrovel.ocd.object.OCDGroup;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;

import unnamed.Bounds3;

public class BackgroundColorAnalyzer
{
    /**
     * Null until initPage runs, so getImage returns null before then.
     */
    private java.awt.image.BufferedImage image;

    public void analyzePage(OCDPage page)
    {
        initPage(page);

        Canvas canvas = new Canvas(image);
        canvas.setColor(Color3.ANTHRACITE.alpha(0.5));

        for (OCDTextBlock block : page.content().blocks())
        {
            for (OCDTextLine line : block)
            {
                for (OCDText text : line)
                {
                    // Draw Text Bounds
                    canvas.draw(text.displayBounds());
                    System.out.println(text.string() + " " + getBackgroundColor(text));
                }
            }
        }
    }

    public void initPage(OCDPage page)
    {
        image = createLayeredImage(page, false, true, true);
    }

    public int getBackgroundColor(OCDText text)
    {
        // The page's view bounds give the image origin; display coordinates are shifted by it to
        // get image pixels.
        Bounds3 bounds =  text.page().viewBounds();
        Bounds3 r = text.displayBounds();
        HashMap<Integer, Integer> colorCounter = new HashMap<>();

        // Every whole pixel of the display bounds is visited.
        for (int x =  r.intX() +  r.intWidth()-1; x >= r.intX(); x--)
        {
            for (int y =  r.intY() + r.intHeight()-1; y >= r.intY(); y--)
            {
                int xInImage = x - bounds.intX();
                int yInImage = y - bounds.intY();

                // Coordinates outside the image are clamped to its edge, so parts of the bounds
                // beyond the page count edge pixels again.
                xInImage = Math.max(0, Math.min(image.getWidth() - 1, xInImage));
                yInImage = Math.max(0, Math.min(image.getHeight() - 1, yInImage));

                // The key is the packed ARGB value from getRGB.
                Integer color = image.getRGB(xInImage,yInImage);
                if (!colorCounter.containsKey(color))
                {
                    colorCounter.put(color,0);
                }
                colorCounter.put(color, colorCounter.get(color)+1);
            }
        }

        // When the bounds have zero width or height the map is empty and -1 is returned, which as
        // ARGB is opaque white (0xFFFFFFFF).
        int mostCommon = -1;
        int count = -1;

        // Find most Common
        for (Integer i : colorCounter.keySet())
        {
            // Because the test is strictly greater, a tie goes to whichever color the HashMap
            // iterates first.
            if (colorCounter.get(i) > count)
            {
                mostCommon = i;
                count = colorCounter.get(i);
            }
        }
        return mostCommon;
    }

    /**
     * Paints the page's children into a new bitmap. All images are painted when withImages is set;
     * otherwise only images that are not views are painted, when withImageBlocks is set. Groups of
     * type "content" and paths are painted when withContent is set. A page that was not in memory
     * is loaded for painting and freed again afterwards, so its memory state is unchanged.
     */
    private final java.awt.image.BufferedImage createLayeredImage(OCDPage page, boolean withImages, boolean withImageBlocks, boolean withContent)
    {
        boolean wasInMemory = page.isInMemory();
        if (!wasInMemory)
        {
            page.ensureInMemory();
        }

        // Create Image
        OCD.ViewProps viewProps = page.document().viewProps;

        Bounds3 bounds = page.viewBounds(page.document().viewProps);
        // A color or grayscale image is chosen from the document's use_colors view flag.
        int type = viewProps.use_colors ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_BYTE_GRAY;
        ArgbBitmap bmp = new ArgbBitmap(bounds.intWidth(), bounds.intHeight(), type);

        // Iterate over all Items Sorted by OCDProperties zOrder
        DocumentList<OCDPaintable> items = page.content().children();
        // The children are sorted by z-order so that later items paint over earlier ones.
        Collections.sort(items, OCDPaintable.ZOrderComparator());

        // Canvas
        Canvas canvas = new Canvas(bmp);

        canvas.setup();

        for (OCDPaintable p : items)
        {
            if (withImages && p.isImage())
            {
                p.paint(canvas, viewProps);
            }
            else
            if (withImageBlocks && p.isImage() && !p.asImage().isView())
            {
                p.paint(canvas, viewProps);
            }
            else
            if (withContent  && p.isGroup() && ((OCDGroup) p).type().equals("content") )
            {
                p.paint(canvas, viewProps);
            }
            else
            if (withContent && p.isPath())
            {
                p.paint(canvas, viewProps);
            }
        }

        if (!wasInMemory)
        {
            page.freeFromMemory();
        }

        return bmp;
    }

    public BufferedImage getImage()
    {
        return image;
    }
}
