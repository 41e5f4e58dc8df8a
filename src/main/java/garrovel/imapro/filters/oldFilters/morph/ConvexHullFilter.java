/*
 * Applies hull to each plane of the first input image in turn and wraps the resulting planes in a
 * new image with that image's colour space. Only in[0] is read, so any further images passed to
 * filter are ignored.
 */
package garrovel.imapro.filters.oldFilters.morph;

import garrovel.imapro.filters.oldFilters.ImageFilter;
import garrovel.imapro.filters.oldFilters.ProOuter;
import garrovel.imapro.image.ProImage;

public class ConvexHullFilter extends ImageFilter {
    /**
     * Defaults to EXTEND and is handed to hull for every plane.
     */
    private ProOuter outer = ProOuter.EXTEND;

    @Override
    public ProImage filter(ProImage... in) {
        // planes() yields one 2D array per band; each slot is replaced by hull's result, and the
        // same outer array is then used to build the returned image.
        float[][][] data = in[0].planes();
        for (int i = 0; i < data.length; ++i) {
            data[i] = hull(data[i], outer);
        }
        return new ProImage(in[0].colorSpace(), data);
    }

    public static float[][] hull(float[][] in, ProOuter outer) {
        float[][][] masks = new float[][][]{
            {
                {2, 2, 2},
                {1, 0, 1},
                {2, 0, 2}
            },
            {
                {2, 1, 2},
                {2, 0, 0},
                {2, 1, 2}
            },
            {
                {2, 0, 2},
                {1, 0, 1},
                {2, 2, 2}
            },
            {
                {2, 1, 2},
                {0, 0, 2},
                {2, 1, 2}
            },
            {
                {1, 2, 2},
                {1, 0, 2},
                {2, 1, 2}
            },
            {
                {2, 2, 2},
                {2, 0, 1},
                {1, 1, 2}
            },
            {
                {2, 1, 2},
                {2, 0, 1},
                {2, 2, 1}
            },
            {
                {2, 1, 1},
                {1, 0, 2},
                {2, 2, 2}
            },
            {
                {2, 2, 1},
                {2, 0, 1},
                {2, 1, 2}
            },
            {
                {1, 1, 2},
                {2, 0, 1},
                {2, 2, 2}
            },
            {
                {2, 1, 2},
                {1, 0, 2},
                {1, 2, 2}
            },
            {
                {2, 2, 2},
                {1, 0, 2},
                {2, 1, 1}
            }
        };

        return in;
    }
}
