package garrovel.imapro.filters.oldFilters.morph;

import garrovel.imapro.filters.oldFilters.ImageBandFilter;
import garrovel.imapro.filters.oldFilters.Mask;
import garrovel.imapro.filters.oldFilters.ProOuter;

/**
 * Closing binary filter
 */
public class ClosingFilter extends ImageBandFilter {
    private Mask mask;
    private ProOuter outer;
    public float threshold = 0.5f;


    //------------------------------ CONSTRUCTORS ----------------------------------

    /**
     * Closing filter constructor from custom mask
     * @param values custom mask values
     */
    public ClosingFilter(float[][] values) {
        this(new Mask("Binary", values));
    }

    /**
     * Closing filter constructor from mask
     * @param mask mask
     */
    public ClosingFilter(Mask mask) {
        this(mask, ProOuter.ZERO);
    }

    /**
     * Closing filter constructor from mask with explicit outer strategy
     * @param mask mask
     * @param outer strategy to deal with outside pixels
     */
    public ClosingFilter(Mask mask, ProOuter outer) {
        this.mask = mask;
        this.outer = outer;
    }

    /**
     * Pixels strictly above this value count as foreground. Returns this so calls can be chained.
     */
    public ClosingFilter threshold(double threshold) {
        this.threshold = (float) threshold;
        return this;
    }


    //------------------------------- FILTER ----------------------------------

    @Override
    public float[][] filter(float[][] in, float[][] out) {
        return closing(in, out, mask.values(), outer, threshold);
    }

    public static float[][] closing(float[][] in,
                                    float[][] out,
                                    float[][] mask,
                                    float threshold) {
        // Pixels outside the image are read through ProOuter.ZERO when no strategy is given.
        return closing(in, out, mask, ProOuter.ZERO, threshold);
    }

    public static float[][] closing(float[][] in,
                                    float[][] out,
                                    float[][] mask,
                                    ProOuter outer,
                                    float threshold) {
        // Dilation writes into out, then erosion uses in as its scratch buffer, so the caller's
        // input array is overwritten and the result lands in in. The erosion uses the mirrored
        // mask so the pair forms a closing and not a plain dilate/erode.
        return ErosionFilter.erosion(
            DilationFilter.dilation(in, out, mask, outer, threshold, 1),
            in,
            Mask.symmetric(mask),
            outer,
            threshold,
            1
        );
    }

    @Override
    public String name() {
        return "Closing";
    }
}
