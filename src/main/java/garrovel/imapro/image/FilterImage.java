/*
 * Groups the images of one filter-chain step: it keeps the given array and exposes its first entry
 * as source, its second as compose and its last as result.
 */
package garrovel.imapro.image;

import java.awt.geom.Rectangle2D;

/**
 * represents one image within a filter-chain
 */
public class FilterImage {
    public final ImaproImage source;
    public final ImaproImage compose;
    public final ImaproImage result;
    private final ImaproImage[] images;

    // in case of a partial update ...
    public int sliceMinX = -1;
    public int sliceMaxX = -1;

    /**
     * Needs at least two images; with exactly two, compose and result are the same object.
     */
    public FilterImage(ImaproImage... images) {
        this.source = images[0];
        this.compose = images[1];
        this.result = images[images.length - 1];
        this.images = images;
    }

    public ImaproImage getImage(int inputIndex) {
        return images[inputIndex];
    }

    public Rectangle2D getSelectedRegion() {
        return null;
    }
}
