/*
 * Binary erosion sets an output pixel to 1 only when no active mask cell (value above 0.5) reads a
 * neighbour below the threshold, so a value exactly at the threshold counts as set. The instance
 * forwards its mask, edge strategy, threshold and repeat count to the static erosion, and the
 * five-argument overload fills in ProOuter.ZERO.
 */
package garrovel.imapro.filters.oldFilters.morph;

import java.util.Arrays;

import garrovel.imapro.filters.oldFilters.ImageBandFilter;
import garrovel.imapro.filters.oldFilters.Mask;
import garrovel.imapro.filters.oldFilters.ProOuter;

/**
 * Erosion binary filter
 */
public class ErosionFilter extends ImageBandFilter {
    private Mask mask;
    private ProOuter outer;
    public float threshold = 0.5f;
    public int repeat = 1;


    //------------------------------ CONSTRUCTORS ----------------------------------

    /**
     * Erosion filter constructor from custom mask
     * @param values custom mask values
     */
    public ErosionFilter(float[][] values) {
        this(new Mask("Binary", values));
    }

    /**
     * Erosion filter constructor from mask
     * @param mask mask
     */
    public ErosionFilter(Mask mask) {
        this(mask, ProOuter.ZERO);
    }

    /**
     * Erosion filter constructor from mask with explicit outer strategy
     * @param mask mask
     * @param outer strategy to deal with outside pixels
     */
    public ErosionFilter(Mask mask, ProOuter outer) {
        this.mask = mask;
        this.outer = outer;
    }

    public ErosionFilter repeat(int repeat) {
        this.repeat = repeat;
        return this;
    }

    public ErosionFilter threshold(double threshold) {
        this.threshold = (float) threshold;
        return this;
    }


    //------------------------------- FILTER ----------------------------------

    @Override
    public float[][] filter(float[][] in, float[][] out) {
        return erosion(in, out, mask.values(), outer, threshold, repeat);
    }

    public static float[][] erosion(float[][] in,
                                    float[][] out,
                                    float[][] mask,
                                    float threshold,
                                    int repeat) {
        return erosion(in, out, mask, ProOuter.ZERO, threshold, repeat);
    }

    public static float[][] erosion(float[][] in,
                                    float[][] out,
                                    float[][] mask,
                                    ProOuter outer,
                                    float threshold,
                                    int repeat) {
        final int sh = (mask.length - 1) / 2;
        final int sw = (mask[0].length - 1) / 2;
        // With an active centre, a pixel not above the threshold can never pass, so it stays 0
        // without a mask scan. With an inactive centre every pixel is tested, background included.
        // For example, with a 3x3 block and threshold 0.5, a 1 pixel with one 0 neighbour stays 0.
        final boolean maskCenter = mask[sh][sw] > 0.5f;

        float[][] t1 = out;
        float[][] t2 = in;
        // Buffers alternate as in dilation: pass one reads in and writes out, and pass two reads
        // out and writes back into in. Odd repeat counts return out, even ones return in
        // overwritten, and zero returns in itself.
        for (int r = 0; r < repeat; ++r) {
            float[][] t = t1;
            t1 = t2;
            t2 = t;

            for (int y = 0; y < t1.length; ++y) {
                // Clearing the row first makes skipped or rejected pixels end up 0 instead of
                // keeping an older pass's value.
                Arrays.fill(t2[y], 0);
                l1:
                for (int x = 0; x < t1[0].length; ++x) {
                    if (!maskCenter || t1[y][x] > threshold) {
                        for (int ky = 0; ky < mask.length; ++ky) {
                            for (int kx = 0; kx < mask[0].length; ++kx) {
                                if (mask[ky][kx] > 0.5f
                                    && outer.value(t1, x + kx - sw, y + ky - sh) < threshold) {
                                    // A single failing cell rejects the pixel; continuing the x
                                    // loop skips the assignment to 1 below.
                                    continue l1;
                                }
                            }
                        }
                        t2[y][x] = 1.0f;
                    }
                }
            }
        }

        return t2;
    }

    @Override
    public String name() {
        return "Erosion";
    }
}
