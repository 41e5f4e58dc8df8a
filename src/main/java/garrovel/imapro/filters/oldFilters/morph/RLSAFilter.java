/*
 * Run-length smoothing on a binary band. Short background gaps between foreground pixels are
 * filled horizontally into one copy of the input and vertically into another, and the two copies
 * are then combined. Standard mode keeps a pixel only where both copies have it set, while the
 * other mode merges them. Gap lengths are always measured on the original input, not on the partly
 * filled copies.
 */
package garrovel.imapro.filters.oldFilters.morph;

import garrovel.common.ArrayUtil;
import garrovel.imapro.filters.oldFilters.ImageBandFilter;
import garrovel.imapro.filters.oldFilters.ProOuter;

public class RLSAFilter extends ImageBandFilter {
    private ProOuter outer = ProOuter.ZERO;
    private boolean standard;
    private int thresholdH;
    private int thresholdV;

    public RLSAFilter(boolean standard, int[] threshold) {
        // threshold[0] is the horizontal gap limit and threshold[1] the vertical one.
        this(standard, threshold[0], threshold[1]);
    }

    public RLSAFilter(boolean standard, int thresholdH, int thresholdV) {
        this.standard = standard;
        this.thresholdH = thresholdH;
        this.thresholdV = thresholdV;
    }

    @Override
    public float[][] filter(float[][] in, float[][] out) {
        return rlsa(in, out, standard, thresholdH, thresholdV, outer);
    }

    public static float[][] rlsa(float[][] in,
                                 float[][] out,
                                 boolean standard,
                                 int thresholdH,
                                 int thresholdV,
                                 ProOuter outer) {
        int h = in.length;
        int w = in[0].length;

        float[][] m1 = ArrayUtil.copy(in);
        float[][] m2 = ArrayUtil.copy(in);

        for (int r = 0; r < h; ++r) {
            int count = 0;
            int x = 0;
            while (x < w) {
                // Values above 0.5 count as foreground; this skip stops at the start of a gap, and
                // xx then runs to its end, so [x, xx) is one gap.
                while (x < w && in[r][x] > 0.5f) {
                    x++;
                }
                int xx = x;
                while (xx < w && in[r][xx] <= 0.5f) {
                    xx++;
                }

                // A gap is filled only if it is shorter than the limit and touches neither row
                // end. For example, row 1,0,0,1 with thresholdH 3 has a gap from 1 to 3 of length
                // 2 and becomes 1,1,1,1, while a leading gap with x == 0 stays as it is.
                if (xx - x < thresholdH && x != 0 && xx != w) {
                    for (int i = x; i < xx; ++i) {
                        m1[r][i] = 1.0f;
                    }
                }
                x = xx;
            }
        }

        for (int c = 0; c < w; ++c) {
            int count = 0;
            int y = 0;
            while (y < h) {
                while (y < h && in[y][c] > 0.5f) {
                    y++;
                }
                int yy = y;
                while (yy < h && in[yy][c] <= 0.5f) {
                    yy++;
                }

                if (yy - y < thresholdV && y != 0 && yy != h) {
                    for (int i = y; i < yy; ++i) {
                        m2[i][c] = 1.0f;
                    }
                }
                y = yy;
            }
        }

        // result aliases m2, so the combination rewrites the vertical copy in place; each pixel
        // reads only its own m1 and m2 values, so the order of the scan does not matter.
        float[][] result = m2;
        for (int y = 0; y < h; ++y) {
            for (int x = 0; x < w; ++x) {
                if (standard) {
                    if (!(m2[y][x] > 0.5f && m1[y][x] > 0.5f)) {
                        result[y][x] = 0.0f;
                    }
                } else {
                    if (m1[y][x] > 0.5f) {
                        if (m2[y][x] < 0.5) {
                            result[y][x] = 1.0f;
                        }
                    }
                }
            }
        }
        return result;
    }
}
