/*
 * Builds an averaged image by summing the images of every step-th page from index start, then
 * dividing by the count of images added.
 */
package unnamed;

import javafx.embed.swing.SwingFXUtils;
import javafx.scene.image.Image;

import garrovel.common.Log;
import garrovel.imapro.image.ProImage;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDPage;

public class PageImages {

    /**
     * Returns null when the chosen pages hold no images; otherwise returns the per-pixel mean held
     * in a ProImage.
     */
    public static ProImage sampleImage(OCDDocument document,int start,int step,int n) {
        ProImage background = null;
        int m = 0;
        OCDPage[] pages = document.pages().array();
        for (int i = start; i < pages.length; i += step) {
            for (OCDImage image : pages[i].images()) {
                Image fxImage = image.fxImage();
                int w = (int)fxImage.getWidth();
                int h = (int)fxImage.getHeight();
                // The first image fixes the size of the accumulator; a later image of another size
                // is only logged and is still added.
                if (background == null)
                    background = new ProImage(w,h);
                else if (!background.equalSize(w,h))
                    Log.warn(PageImages.class,".Init - background size does not equal image size: "
                        +background.width()+"x"+background.height()+" != "+w+"x"+h);
                background.add(SwingFXUtils.fromFXImage(fxImage, null));
                if (++m >= n)
                    break;
            }
        }
        // If no image was found, background is still null here and is returned as is.
        if (background != null)
            background.divide(m);
        return background;
    }

}
