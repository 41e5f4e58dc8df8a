/*
 * Binary dilation sets an output pixel to 1 when any active mask cell (value above 0.5), laid over
 * its neighbourhood, reads a value above the threshold, and to 0 otherwise. The instance keeps
 * mask, edge strategy, threshold and repeat count and forwards them to the static dilation, which
 * the closing and opening filters also call.
 */
package garrovel.imapro.filters.oldFilters.morph;

import java.util.Arrays;

import garrovel.imapro.filters.oldFilters.ImageBandFilter;
import garrovel.imapro.filters.oldFilters.Mask;
import garrovel.imapro.filters.oldFilters.ProOuter;

/**
 * Dilation bianry filter
 */
public class DilationFilter extends ImageBandFilter {
    private Mask mask;
    private ProOuter outer;
    public float threshold = 0.5f;
    public int repeat = 1;


    //------------------------------ CONSTRUCTORS ----------------------------------

    /**
     * Dilation filter constructor from custom mask
     * @param values custom mask values
     */
    public DilationFilter(float[][] values) {
        this(new Mask("Binary", values));
    }

    /**
     * Dilation filter constructor from mask
     * @param mask mask
     */
    public DilationFilter(Mask mask) {
        this(mask, ProOuter.ZERO);
    }

    /**
     * Dilation filter constructor from mask with explicit outer strategy
     * @param mask mask
     * @param outer strategy to deal with outside pixels
     */
    public DilationFilter(Mask mask, ProOuter outer) {
        this.mask = mask;
        this.outer = outer;
    }

    public DilationFilter repeat(int repeat) {
        this.repeat = repeat;
        return this;
    }

    public DilationFilter threshold(double threshold) {
        this.threshold = (float) threshold;
        return this;
    }


    //------------------------------- FILTER ----------------------------------

    @Override
    public float[][] filter(float[][] in, float[][] out) {
        return dilation(in, out, mask.values(), outer, threshold, repeat);
    }

    public static float[][] dilation(float[][] in,
                                     float[][] out,
                                     float[][] mask,
                                     ProOuter outer,
                                     float threshold,
                                     int repeat) {
        // Half sizes centre the mask on the pixel; a 3x3 mask gives sh = sw = 1, so offsets run
        // from -1 to 1.
        final int sh = (mask.length - 1) / 2;
        final int sw = (mask[0].length - 1) / 2;

        float[][] t1 = out;
        float[][] t2 = in;
        // Each pass swaps the two buffers and writes into the one not being read: pass one reads
        // in and writes out, pass two reads out and writes back into in. An odd repeat count
        // returns out, an even one returns in with the input overwritten, and zero returns in
        // untouched.
        for (int r = 0; r < repeat; ++r) {
            float[][] t = t1;
            t1 = t2;
            t2 = t;

            for (int y = 0; y < t1.length; ++y) {
                // The target row may still hold an older pass's data, so it is cleared before
                // matches are set.
                Arrays.fill(t2[y], 0);
                for (int x = 0; x < t1[0].length; ++x) {
                    l1:
                    for (int ky = 0; ky < mask.length; ++ky) {
                        for (int kx = 0; kx < mask[0].length; ++kx) {
                            if (mask[ky][kx] > 0.5f
                                && outer.value(t1, x + kx - sw, y + ky - sh) > threshold) {
                                t2[y][x] = 1.0f;
                                // One hit already decides the pixel, so the labelled break ends
                                // the whole mask scan.
                                break l1;
                            }
                        }
                    }
                }
            }
        }

        return t2;
    }

    @Override
    public String name() {
        return "Dilation";
    }
}
