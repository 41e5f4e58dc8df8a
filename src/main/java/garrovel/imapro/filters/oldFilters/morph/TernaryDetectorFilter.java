/*
 * Hit-and-miss matching on each plane of the first image with a ternary mask. A cell at or below
 * -0.5 is ignored, a cell above 0.5 needs a neighbour at or above 0.5, and a cell strictly between
 * -0.5 and 0.5 needs one at or below 0.5. Output pixels are 1 where every cared-about cell matches
 * and 0 elsewhere. They are written into a fresh array, so the input plane is only read.
 */
package garrovel.imapro.filters.oldFilters.morph;

import garrovel.imapro.filters.oldFilters.ImageFilter;
import garrovel.imapro.filters.oldFilters.Mask;
import garrovel.imapro.filters.oldFilters.ProOuter;
import garrovel.imapro.image.ProImage;

public class TernaryDetectorFilter extends ImageFilter {
    private Mask mask;
    private ProOuter outer;

    /**
     * Ternary detector filter constructor from custom mask
     * @param values custom mask values
     */
    public TernaryDetectorFilter(float[][] values) {
        this(new Mask("Ternary", values));
    }

    /**
     * Ternary detector filter constructor from mask
     * @param mask mask
     */
    public TernaryDetectorFilter(Mask mask) {
        this(mask, ProOuter.ZERO);
    }

    /**
     * Ternary detector filter constructor from mask with explicit outer
     * strategy
     * @param mask mask
     * @param outer strategy to deal with outside pixels
     */
    public TernaryDetectorFilter(Mask mask, ProOuter outer) {
        this.mask = mask;
        this.outer = outer;
    }

    @Override
    public ProImage filter(ProImage... in) {
        float[][][] data = in[0].planes();
        for (int i = 0; i < data.length; ++i) {
            data[i] = hitAndMiss(data[i], mask.values(), outer);
        }
        return new ProImage(in[0].colorSpace(), data);
    }

    public static float[][] hitAndMiss(float[][] in, float[][] mask) {
        return hitAndMiss(in, mask, ProOuter.ZERO);
    }

    public static float[][] hitAndMiss(float[][] in,
                                       float[][] mask,
                                       ProOuter outer) {
        final int h = in.length;
        final int w = in[0].length;
        final int sh = (mask.length - 1) / 2;
        final int sw = (mask[0].length - 1) / 2;

        float[][] out = new float[h][w];

        float center = mask[sh][sw];
        for (int y = 0; y < h; ++y) {
            l1:
            for (int x = 0; x < w; ++x) {
                // The pixel is first tested against the centre cell. A don't-care centre lets
                // every pixel through; otherwise the pixel must be above 0.5 for a set centre or
                // below 0.5 for a clear one. A pixel exactly at 0.5 fails both, though it would
                // pass either neighbour test below.
                if (center <= -0.5f
                    || (center > 0.5f && in[y][x] > 0.5f)
                    || (center < 0.5f && in[y][x] < 0.5f)) {
                    for (int ky = 0; ky < mask.length; ++ky) {
                        int fy = y + ky - sh;
                        for (int kx = 0; kx < mask[0].length; ++kx) {
                            if (mask[ky][kx] <= -0.5f) {
                                continue;
                            }
                            // outer supplies the value read for coordinates that fall outside the
                            // image.
                            final float p = outer.value(in, x + kx - sw, fy);
                            if ((mask[ky][kx] > 0.5f && p < 0.5f)
                                || (mask[ky][kx] < 0.5f && p > 0.5f)) {
                                continue l1;
                            }
                        }
                    }
                    out[y][x] = 1.0f;
                }
            }
        }
        return out;
    }

    @Override
    public String name() {
        return "HitAndMiss";
    }
}
