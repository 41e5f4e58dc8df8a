/*
 * Binarises each band with a Sauvola local threshold: the window mean scaled by 1 - k(1 - sdev/R),
 * where R defaults to 0.5. Window offsets, mirrored border sampling and per-row progress follow
 * the same scheme as NiblackFilter.
 */
package garrovel.imapro.filters.oldFilters.binarization;

import garrovel.imapro.filters.oldFilters.ImageBandFilter;
import garrovel.imapro.filters.oldFilters.ProOuter;

public class SauvolaFilter extends ImageBandFilter {

    ////////////////////////////////////////////////////////////////////////////////////////
    // private fields... ///////////////////////////////////////////////////////////////////
    private ProOuter outer = ProOuter.MIRROR;
    private int size;
    private float k;
    private float R;

    ////////////////////////////////////////////////////////////////////////////////////////
    // constructor... //////////////////////////////////////////////////////////////////////
    public SauvolaFilter(int size, float k) { this(size, k, 0.5f); }

    public SauvolaFilter(int size, float k, float r) {
        super("Sauvola Binarization");
        this.size = size;
        this.k = k;
        this.R = r;
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public float[][] filter(float[][] src, float[][] res) {
        int height = src.length;
        int width  = src[0].length;
        float sum, sq;
        int n = size*size;
        float mean, sdev, thrs;
        float value;

        final int oy = size/2, ox = size/2;
        for (int y = 0; y < height; y++) {
            setProgress(y, height);
			for (int x = 0; x < width; x++) {
                sum = sq = 0;
                for (int wy = 0; wy < size; wy++)
                    for (int wx = 0; wx < size; wx++) {
                        value = outer.value(src, x-wx+ox, y-wy+oy);
                        sum += value;
                        sq += value*value;
                    }
                mean = sum/n;
                // abs keeps a rounding-negative variance from turning sqrt into NaN.
                sdev = (float) Math.sqrt(Math.abs(sq/n-mean*mean));
                // With mean 0.6, sdev 0.1, k 0.5 and R 0.5, the threshold is 0.6 x (1 - 0.5 x 0.8)
                // = 0.36, and a flat window with sdev 0 gives mean x (1 - k).
                thrs = mean*(1f-k*(1f-sdev/R));
                // Pixels below the threshold become 0 and the rest become 1.
                res[y][x] = src[y][x] < thrs ? 0 : 1;
            }
        }
        return res;
    }
}
