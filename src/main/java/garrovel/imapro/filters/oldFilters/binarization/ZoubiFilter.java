/*
 * Binarises each band with a Sauvola threshold, except in low-contrast windows, where the local
 * mean is compared with a global level instead. That level is computed once per plane: two-cluster
 * k-means on a 256-bin histogram, averaging the two centres and dividing by 255. The default
 * constructor uses a 10 by 10 window, minsdev 0.5, minmean 0 and k 5, with R 0.5 and mirrored
 * border sampling.
 */
package garrovel.imapro.filters.oldFilters.binarization;

import garrovel.imapro.filters.oldFilters.ImageBandFilter;
import garrovel.imapro.filters.oldFilters.ProOuter;
import garrovel.imapro.util.feature.HistogramFeature;

public class ZoubiFilter extends ImageBandFilter {

    ////////////////////////////////////////////////////////////////////////////////////////
    // private fields... ///////////////////////////////////////////////////////////////////
    private ProOuter outer;
    private int size;
    private float minsdev;
    private float minmean;
    private float k;
    private float R;

    ////////////////////////////////////////////////////////////////////////////////////////
    // constructor... //////////////////////////////////////////////////////////////////////
    public ZoubiFilter() { this(10, 0.5f, 0, 5f);  }
    public ZoubiFilter(int size, float minsdev, float minmean, float k) { this(size, minsdev, minmean, k, 0.5f); }
    public ZoubiFilter(int size, float minsdev, float minmean, float k, float r) {
        super("Sauvola++ Binarization");
        this.size = size;
        this.minsdev = minsdev;
        this.minmean = minmean;
        this.k = k;
        this.R = r;
        outer = ProOuter.MIRROR;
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

        // Centres 60 and 181 average to 120, which gives a global level of about 0.47.
        float oldmean = (float) new KMeansFilter.KMeans(HistogramFeature.histogram(src, 256), 2).mean()/255f;

        final int oy = size/2, ox = size/2;
        for (int y = 0; y < height; y++) {
            setProgress(y, height);
            for (int x = 0; x < width; x++) {
                sum = sq = 0;
                // For the even default size 10, the window spans x+5 down to x-4, and likewise in
                // y.
                for (int wy = 0; wy < size; wy++)
                    for (int wx = 0; wx < size; wx++) {
                        value = outer.value(src, x-wx+ox, y-wy+oy);
                        sum += value;
                        sq += value*value;
                    }
                mean = sum/n;
                sdev = (float) Math.sqrt(Math.abs(sq/n-mean*mean));
                // low-contrast window: compare the local mean with the global k-means level
                if(sdev < minsdev)
                    res[y][x] = mean > oldmean + minmean ? 1 : 0;
                else {
                    // This is the Sauvola threshold for windows with enough contrast; below it a
                    // pixel becomes 0, otherwise 1.
                    thrs = mean*(1f-k*(1f-sdev/R));
                    res[y][x] = src[y][x] < thrs ? 0 : 1;
                }
            }
        }
        return res;
    }
}
