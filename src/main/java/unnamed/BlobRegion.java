package unnamed;

import java.awt.Rectangle;
import java.util.Comparator;

import garrovel.common.Log;
import garrovel.imapro.util.cc.CC;
import garrovel.imapro.util.cc.CCBox;
import garrovel.imapro.util.cc.CCPixel;
import garrovel.imapro.util.cc.CCStack;

/**
 * A connected component with a radius and derived bounds used in blob detection.
 */
public class BlobRegion extends CC {
    public double radius;
    public Bounds3 bounds;

    public BlobRegion(Rectangle bounds, float[][] grays, int[][] labels, int candidateIndex, float threshold, int minBlobSize) {
        super(bounds, grays, labels, candidateIndex, threshold, true, minBlobSize);
    }

    public void setRadius(double radius) {
        this.radius = radius;
        VectorPoint center = center();
        // The box is one radius wide and two radii tall around the center, e.g. radius 4 at
        // (10,10) gives (8,6,4,8).
        bounds = new Bounds3(center.x - radius / 2, center.y - radius, radius, radius * 2);
    }

    public BlobRegion mergeWith(BlobRegion other) {
        super.merge(other);
        return this;
    }

    public float horizontalOverlap(CC other) {
        int x1min = x, x1max = x + width;
        int x2min = other.x, x2max = other.x + other.width;
        int xmin = Math.max(x1min, x2min), xmax = Math.min(x1max, x2max);
        // Overlap is measured against the narrower span, so 1.0 means the narrower region lies
        // fully inside the wider one horizontally.
        return (xmax <= xmin) ? 0 : (float)(xmax - xmin) / Math.min(x1max - x1min, x2max - x2min);
    }

    public float verticalOverlap(CC other) {
        int y1min = y, y1max = y + height;
        int y2min = other.y, y2max = other.y + other.height;
        int ymin = Math.max(y1min, y2min), ymax = Math.min(y1max, y2max);
        return (ymax <= ymin) ? 0 : (float)(ymax - ymin) / Math.min(y1max - y1min, y2max - y2min);
    }

    /**
     * create a comparator that can be used to compare CCs based on their x-position relative to each other
     *
     * @param ascending compare for ascending order (leftmost on the left side)
     * @return the Comparator implementation
     */
    public static Comparator<BlobRegion> compareByX(final boolean ascending) {
        // Subtraction comparators assume coordinates small enough not to overflow int.
        return (cc1, cc2) -> ascending ? cc1.x - cc2.x : cc2.x - cc1.x;
    }

    /**
     * create a comparator that can be used to compare CCs based on their y-position relative to each other
     *
     * @param ascending compare for ascending order (top-most on the left side)
     * @return the Comparator implementation
     */
    public static Comparator<BlobRegion> compareByY(final boolean ascending) {
        return (cc1, cc2) -> ascending ? cc1.y - cc2.y : cc2.y - cc1.y;
    }

    /**
     * create a comparator that can be used to compare CCs based on their size relative to each other
     *
     * @param ascending compare for ascending order (smallest on the left side)
     * @return the Comparator implementation
     */
    public static Comparator<BlobRegion> compareBySize(final boolean ascending) {
        // The same overflow assumption applies to size.
        return (cc1, cc2) -> ascending ? cc1.size - cc2.size : cc2.size - cc1.size;
    }

    /**
     * find the areas in the image that have pixel values at most the provided threshold, considering neighboring
     * pixels only (8-connected grid)
     */
    public static BlobList detectBlobs(float[][] grays, float threshold) {
        Log.debug(CC.class, ".Detect - gray=" + threshold);
        // Eight-neighbour offsets, so diagonally touching pixels join the same blob.
        final int[] dxIteration = DX8, dyIteration = DY8;
        final int width = grays[0].length, height = grays.length;
        int labelIndex = 0;
        final int[][] labels = new int[height][width];
        final BlobList blobs = new BlobList();
        // Initial stack capacity is one percent of the pixel count.
        final CCStack stack = new CCStack(width * height / 100);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels already labeled or brighter than the threshold never start a blob.
                if ((labels[y][x] != 0) || !(grays[y][x] <= threshold)) continue;
                stack.add(x, y, grays[y][x]);
                // Labels start at 1 so that 0 can mean unvisited.
                labels[y][x] = ++labelIndex;
                CCBox bounds = new CCBox(x, y);
                double totalIntensity = 0;
                while (stack.isPopulated()) {
                    CCPixel pixel = stack.remove();
                    bounds.include(pixel);
                    // Darker pixels add more, so the sum weighs darkness, not pixel count.
                    totalIntensity += 1 - pixel.mean();
                    for (int i = 0; i < dxIteration.length; i++) {
                        int px, py;
                        if ((px = pixel.x + dxIteration[i]) < 0 || (py = pixel.y + dyIteration[i]) < 0 || px >= width || py >= height) continue;
                        if ((labels[py][px] != 0) || !(grays[py][px] <= threshold)) continue;
                        stack.add(px, py, grays[py][px]);
                        // Labeling when pushed rather than when popped stops a pixel from entering
                        // the stack twice.
                        labels[py][px] = labelIndex;
                    }
                }
                // The rounded darkness sum is passed in the minBlobSize position.
                blobs.add(new BlobRegion(bounds, grays, labels, labelIndex, threshold, (int)Math.round(totalIntensity)));
            }
        }
        return blobs;
    }
}
