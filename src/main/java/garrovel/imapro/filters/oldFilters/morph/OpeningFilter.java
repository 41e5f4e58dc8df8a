package garrovel.imapro.filters.oldFilters.morph;

import garrovel.imapro.filters.oldFilters.ImageBandFilter;
import garrovel.imapro.filters.oldFilters.Mask;
import garrovel.imapro.filters.oldFilters.ProOuter;

/**
 * Opening binary filter
 */
public class OpeningFilter extends ImageBandFilter {
    private Mask mask;
    private ProOuter outer;
    public float threshold = 0.5f;


    //------------------------------ CONSTRUCTORS ----------------------------------

    /**
     * Opening filter constructor from custom mask
     * @param values custom mask values
     */
    public OpeningFilter(float[][] values) {
        this(new Mask("Binary", values));
    }

    /**
     * Opening filter constructor from mask
     * @param mask mask
     */
    public OpeningFilter(Mask mask) {
        this(mask, ProOuter.ZERO);
    }

    /**
     * Opening filter constructor from mask with explicit outer strategy
     * @param mask mask
     * @param outer strategy to deal with outside pixels
     */
    public OpeningFilter(Mask mask, ProOuter outer) {
        this.mask = mask;
        this.outer = outer;
    }

    public OpeningFilter threshold(double threshold) {
        this.threshold = (float) threshold;
        return this;
    }


    //------------------------------- FILTER ----------------------------------

    @Override
    public float[][] filter(float[][] in, float[][] out) {
        return opening(in, out, mask.values(), outer, threshold);
    }

    public static float[][] opening(float[][] in,
                                    float[][] out,
                                    float[][] mask,
                                    float threshold) {
        return opening(in, out, mask, ProOuter.ZERO, threshold);
    }

    public static float[][] opening(float[][] in,
                                    float[][] out,
                                    float[][] mask,
                                    ProOuter outer,
                                    float threshold) {
        // Erosion fills out and dilation then writes back into in, so the input array holds the
        // result afterwards. The mirrored mask makes the pair an opening.
        return DilationFilter.dilation(
            ErosionFilter.erosion(in, out, mask, outer, threshold, 1),
            in,
            Mask.symmetric(mask),
            outer,
            threshold,
            1
        );
    }

    @Override
    public String name() {
        return "Opening";
    }
}
