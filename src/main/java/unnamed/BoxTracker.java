/*
 * Follows one object through a series of images with a rectangular box. A search region of width
 * size and height 2*size, ending at the box's south anchor, selects the blobs that overlap it.
 * relocate then moves and resizes the box toward those blobs by a bounded step per call, with x
 * steered by a gray-weighted centre. history holds past points; its newest x is the tracked x that
 * relocate updates and that box.x is rebuilt from. draw renders the search region, the history
 * trail, the label and the box.
 */
package unnamed;

import java.awt.geom.Point2D;

import garrovel.common.Log;
import garrovel.common.fx.base.FxGroup;
import garrovel.common.fx.base.FxText;
import garrovel.common.fx.shapes.FxRect;
import garrovel.common.graphics.Color3;
import garrovel.imapro.image.ProImage;

public class BoxTracker {

    public static final Color3 HIGHLIGHT_COLOR = Color3.RED;
    public static final Color3 OUTLINE_COLOR = Color3.STEEL_BLUE;
    /**
     * Indexed by the level argument of relocate. A level past the end matches no blob, so relocate
     * returns false.
     */
    public static final double[] OVERLAP_THRESHOLDS = {0.50, 0.25, 0.10, 0.01};

    public String label;
    public Bounds3 box;                                                                                 // the current, known position of the tracked object
    public double size;
    public RingBuffer2 history;

    public BoxTracker(Bounds3 box, RingBuffer2 history, String label) {
        this.label = label;
        this.box = box;
        // A null history starts a new buffer with capacity 100; otherwise the tracker uses
        // history.copy(). The first point added is the box's centre x and bottom edge.
        this.history = (history == null) ? new RingBuffer2(100) : history.copy();
        this.history.add(box.cx(), box.maxY());
    }

    public float trackedX() {
        return history.last().x;
    }


    public void setSize(double width) {
        this.size = width;
    }

    public void snapToSouth(RenderContext2 context, double targetY) {

        // Shifts the box by the offset that context.snap returns for its south anchor and the
        // target y.
        moveBy(context.snap(box.anchorSouth(), targetY).offset.toVectorPoint());
    }


    public void moveBy(VectorPoint delta) {
        box = box.shift(delta);
    }

    /** Returns a vector to indicate the relative location of us and the other point. */
    public VectorPoint vectorTo(BoxTracker other) {
        return box.center().subtract((Point2D) other.box.center());
    }

    public VectorPoint anchorSouth() {
        return box.anchorSouth();
    }

    public void draw(FxGroup g) {

        FxRect searchBox = g.addRectangle(this.searchBox().fx().noFill().stroke(OUTLINE_COLOR).pen(1.0));

        // highlight the past locations...
        int i = 1;
        // Points are drawn in the order back() yields them, each one more transparent than the
        // last. With capacity 100 the first has alpha 0.99 and the fiftieth 0.5.
        for (VectorPoint p : history.getItems().back()) {
            g.add(p.toFxCircle(2.0).fill(HIGHLIGHT_COLOR.alpha(1.0f-((float)i++ / history.getCapacity()))));
        }

        FxText text = new FxText(searchBox.x(), searchBox.y(), this.label);
        g.add(text);

        FxRect shape = g.addRectangle(this.box.fx().noFill().stroke(HIGHLIGHT_COLOR).pen(2.0));
        g.add(shape);
    }


    public void moveAndSnap(VectorPoint delta, RenderContext2 context, double minY) {

        // The snap is applied first and delta after it, so delta lands on top of the snapped
        // position.
        moveBy(context.snap(box.anchorSouth(), minY).offset.toVectorPoint());
        box = box.shift(delta);
    }

    /**
     * For example, with size 40 and south anchor (100, 300) the region spans x 80 to 120 and y 220
     * to 300, a width of size and a height of 2*size.
     */
    public Bounds3 searchBox() {
        double height = this.size;

        VectorPoint a = box.anchorSouth();
        return new Bounds3( a.x - height / 2.0, a.y - 2*height, height, 2*height);
    }


    public boolean relocate(BlobList blobs, ProImage ambient, ProImage hinge, ProImage mapGray, int level) {

        Bounds3 searchBox = searchBox();

        BlobList over = new BlobList();

        for (BlobRegion blob : blobs) {
            Bounds3 p2d =blob.box();
            // A blob is added only if its overlap with the search region exceeds the threshold for
            // this level. Level 0 needs more than 0.50 and level 3 more than 0.01.
            if (level < OVERLAP_THRESHOLDS.length && searchBox.overlap(p2d) > OVERLAP_THRESHOLDS[level]) {
                over.add(blob);
            }
        }

        if(over.isPopulated()) {

            Bounds3 region = over.bounds();
            // maxSpeed is a fifth of size and never below 1, so size 40 gives 8 and size 3 gives
            // 1. It is passed to MathUtils2.clamp for each of the four changes below.
            float maxSpeed = Math.max(1, (float)size / 5);

            float centerX = weightedCenterX(mapGray, region);

            float dx = MathUtils2.clamp(centerX - trackedX(), maxSpeed);
            float dy = MathUtils2.clamp(region.cy() - this.box.cy(), maxSpeed);
            float dw = MathUtils2.clamp(region.width - this.box.width, maxSpeed);
            float dh = MathUtils2.clamp(region.height - this.box.height, maxSpeed);

            Log.debug(this, ".relocate - dx=" + dx + ", dy=" + dy + ", dw=" + dw + ", dh=" + dh);

            // The old height is kept so that y can be moved by the change in height below.
            double oldHeight = box.height;
            box.width +=  dw;
            box.height += dh;

            // searchBox was computed from size, which relocate does not change. Width is held
            // between half and all of its width, and height between three quarters and all of its
            // height.
            box.width  = MathUtils2.clampRange(box.width,  searchBox.width/2,   searchBox.width);
            box.height = MathUtils2.clampRange(box.height, 3*searchBox.height/4, searchBox.height);

            // Writing the new x into the last history point makes trackedX return it on the next
            // line.
            history.last().x = trackedX() + dx;

            // The new x moves toward the weighted centre by at most maxSpeed, and the bottom edge moves by dy.
            box.x = trackedX() - box.width/2;
            box.y += dy - (box.height - oldHeight);

            // On every successful match, a crop of hinge around the region, scaled by 1.2, is
            // written as a JPEG. Its file name is built from the label, the region's bottom edge
            // and its centre x.
            ProImage maskGear = hinge.crop(region.scaleCenter(1.2));
            String file = "E:/tiki/cnn-train/" + label + "_" + region.intMaxY() + "-" + region.intCX() + ".jpg";
            maskGear.write(file);

            return true;
        }

        return false;
    }

    /**
     * Each pixel weighs 1 minus its map value, so low values pull hardest. For example, value 0 at
     * x=10 (weight 1) and 0.5 at x=11 (weight 0.5) give (10 + 5.5) / 1.5 ≈ 10.33. If every weight
     * is zero, the region centre is returned.
     */
    public float weightedCenterX(ProImage map, Bounds3 g) {

        float sumX = 0;
        float ww = 0;

        int minX = g.intMinX();
        int minY = g.intMinY();
        int maxX = g.intMaxX();
        int maxY = g.intMaxY();

        for (int y = minY; y < maxY; y++) {
            // Rows stop before maxY and columns stop before maxX.
            for (int x = minX; x < maxX; x++) {
                float w = 1 - map.value(x, y);
                ww += w;
                sumX += w*x;
            }
        }
        if (ww == 0) {
            return g.cx();
        } else {
            return sumX / ww;
        }
    }



    /**
     * Only pixels inside the image are summed, but the sum is divided by the full box area. Parts
     * outside the image therefore count as zero, and a zero-area box gives NaN.
     */
    public double averageGray(ProImage hinge) {
        double sum = 0;
        for (int y = box.intY(); y < box.intMaxY(); y++) {
            for (int x = box.intX(); x < box.intMaxX(); x++) {
                if (hinge.in(x, y)) {
                    sum += hinge.grayValue(x, y);
                }
            }
        }
        return sum / box.area();
    }


    public BoxTracker measureGray(ProImage hinge) {
        double gray = averageGray(hinge);

        return this;
    }

    public BoxTracker copy() {
        // The bounds are rebuilt from their fields, and the point the constructor adds to its
        // fresh buffer is discarded when history is replaced.
        BoxTracker c = new BoxTracker(new Bounds3(box.x, box.y, box.width, box.height), null, label);
        c.history = history.copy();
        c.size = size;
        return c;
    }



}
