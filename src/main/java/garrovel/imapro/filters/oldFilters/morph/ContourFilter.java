/*
 * Marks the border pixels of binary shapes. The band is eroded with a 3x3 mask, and each pixel
 * that was above the threshold in the input but fell below it after erosion becomes 1. Pixels that
 * survived erosion are cleared to 0.
 */
package garrovel.imapro.filters.oldFilters.morph;

import garrovel.imapro.filters.oldFilters.ImageBandFilter;
import garrovel.imapro.filters.oldFilters.Mask;

/**
 * Contour binary filter
 */
public class ContourFilter extends ImageBandFilter {
    private boolean contour4;
    private float threshold = 0.5f;


    //------------------------------ CONSTRUCTORS ----------------------------------

    /**
     * Default constructor
     */
    public ContourFilter() {
        this(false);
    }

    /**
     * Constructor with connexity parameter
     * @param contour4 enable/disable 4-connexity
     */
    public ContourFilter(boolean contour4) {
        this.contour4 = contour4;
    }

    public ContourFilter connexity8(boolean value) {
        this.contour4 = !value;
        return this;
    }

    public ContourFilter threshold(double threshold) {
        this.threshold = (float) threshold;
        return this;
    }


    //------------------------------- FILTER ----------------------------------

    @Override
    public float[][] filter(float[][] in, float[][] out) {
        // A true contour4 selects the block mask and false selects the cross mask, so
        // connexity8(true) ends up with the cross mask.
        return contour(
            in,
            out,
            contour4 ? Mask.Block_3x3.values() : Mask.Cross_3x3.values(),
            threshold
        );
    }

    public static float[][] contour(float[][] in,
                                    float[][] out,
                                    float[][] mask,
                                    float threshold) {
        // With a single pass, erosion writes into out and returns it, so temp is the caller's out
        // buffer while in is only read.
        float[][] temp = ErosionFilter.erosion(in, out, mask, threshold, 1);

        for (int y = 0 ; y < in.length ; y++) {
            for (int x = 0 ; x < in[0].length ; x++) {
                if (in[y][x] > threshold && temp[y][x] < threshold) {
                    temp[y][x] = 1.0f;
                } else if (temp[y][x] > threshold) {
                    temp[y][x] = 0.0f;
                }
            }
        }

        return temp;
    }

    @Override
    public String name() {
        return "Contour";
    }
}
