/*
 * Edits an image by mapping it onto the area's extent: each move or resize recomputes a
 * scale-and-translate transform from the extent and the image's own size.
 */
package garrovel.ocd.enlighter.ribbon.edit;

import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.object.OCDImage;

import unnamed.LineSegment;

public class ImageArea extends EditArea<OCDImage> {

    public ImageArea(RibbonTab tab, OCDImage image) {
        this(tab, image.bounds().extent(), image);
    }

    public ImageArea(RibbonTab tab, LineSegment extent, OCDImage image) {
        super(tab, image, extent);
        // update runs only after node is replaced with the normalized image, so the first
        // transform applies to that image.
        node = image.normalize();
        update();
    }

    @Override
    public boolean isImageArea() {
        return true;
    }

    @Override
    public void areaMoved() {
        update();
    }

    @Override
    public void areaResized() {
        update();
    }

    @Override
    public void update() {
        LineSegment ls = extent;
        // For an extent dx of 200 and an image width of 100, scaleX is 2.
        float scaleX = ls.dx() / paintable().width();
        float scaleY = ls.dy() / paintable().height();
        // a negative scale mirrors the image, so shift it back into the area
        float tx = scaleX < 0 ? -ls.offsetX() : 0f;
        float ty = scaleY < 0 ? -ls.offsetY() : 0f;
        paintable().setTransform(scaleX, 0.0, 0.0, scaleY, ls.x1() - tx, ls.y1() - ty);
    }
}
