/*
 * Image-processing helpers over flat float arrays and ProImage pixels: a neighbour-selection
 * filter over blocks of values, an edge-strength map that keeps the largest opposite-neighbour
 * difference in four directions, and a routine that turns per-cell HOG bins into tinted strokes.
 * The methods are static, share no state and can run in any order; results go into caller-supplied
 * outputs.
 */
package unnamed;

import java.util.Arrays;

import garrovel.common.fx.base.FxGroup;
import garrovel.common.graphics.Color3;
import garrovel.imapro.image.ProImage;

public class ImageFilters {

    /**
     * Each step handles one block of stride values at p; its neighbours are the blocks one stride
     * and d = uvfullsize*stride away on each side, compared by their sums.
     */
    public static void medianFilterRows(final float[] data, final float[] filtered, final int uvfullsize, final int stride) {
        final int[] index = new int[5];
        final float[] tmp = new float[5];

        for (int p = 0; p < data.length; p += stride) {
            final int d = uvfullsize * stride;

            index[0] = p - d;
            index[1] = p - stride;
            index[2] = p;
            index[3] = p + stride;
            index[4] = p + d;

            // Sums are cleared per block; a neighbour outside data keeps sum 0, acting as zero
            // padding.
            Arrays.fill(tmp, 0);
            for (int i = 0; i < index.length; ++i) {
                // zero paddings
                if (index[i] < 0 || index[i] >= data.length) continue;

                for (int j = 0; j < stride; ++j) {
                    tmp[i] += data[index[i] + j];
                }
            }

            // A centre sum that is a strict minimum or maximum of the inner pair is replaced by
            // the closer of the two: tmp1=5, tmp2=2, tmp3=7 picks 5. Ties keep the centre.
            if (tmp[1] > tmp[2] && tmp[3] > tmp[2]) {
                if (tmp[1] < tmp[3]) {
                    tmp[2] = tmp[1];
                    index[2] = index[1];

                } else {
                    tmp[2] = tmp[3];
                    index[2] = index[3];
                }

            } else if (tmp[1] < tmp[2] && tmp[3] < tmp[2]) {
                if (tmp[1] > tmp[3]) {
                    tmp[2] = tmp[1];
                    index[2] = index[1];

                } else {
                    tmp[2] = tmp[3];
                    index[2] = index[3];
                }
            }

            // The outer pair is tested against the possibly replaced centre: with centre 5, tmp0=9
            // and tmp4=1, neither branch fires and 5 stays.
            if (tmp[0] > tmp[2] && tmp[4] > tmp[2]) {
                if (tmp[0] < tmp[4]) {
                    tmp[2] = tmp[0];
                    index[2] = index[0];

                } else {
                    tmp[2] = tmp[4];
                    index[2] = index[4];
                }

            } else if (tmp[0] < tmp[2] && tmp[4] < tmp[2]) {
                if (tmp[0] > tmp[4]) {
                    tmp[2] = tmp[0];
                    index[2] = index[0];

                } else {
                    tmp[2] = tmp[4];
                    index[2] = index[4];
                }
            }

            // The whole block at the chosen index is copied; choosing a padding neighbour writes
            // zeros.
            final int m = index[2];
            for (int i = 0; i < stride; ++i) {
                filtered[p + i] = (m < 0 || m >= data.length) ? 0 : data[m + i];
            }
        }
    }

    /**
     * Only interior pixels are written, so the one-pixel border of edges is left untouched; each
     * direction sums absolute differences over all colour components.
     */
    public static void edgeMagnitude(ProImage ocdimage, ProImage edges) {
        int cc = ocdimage.colorSpace().components;
        int w = ocdimage.width();
        int h = ocdimage.height();

        float[] s0 = new float[cc];
        float[] s1 = new float[cc];

        for (int n = 1; n < h - 1; ++n) {
            for (int m = 1; m < w - 1; ++m) {
                float top = 0;
                float mid = 0;
                float back = 0;
                float fwrd = 0;

                ocdimage.pixel(m - 1, n, s0);
                ocdimage.pixel(m + 1, n, s1);
                for (int c = 0; c < cc; ++c) top += Math.abs(s1[c] - s0[c]);

                ocdimage.pixel(m, n - 1, s0);
                ocdimage.pixel(m, n + 1, s1);
                for (int c = 0; c < cc; ++c) mid += Math.abs(s1[c] - s0[c]);

                ocdimage.pixel(m - 1, n - 1, s0);
                ocdimage.pixel(m + 1, n + 1, s1);
                for (int c = 0; c < cc; ++c) back += Math.abs(s1[c] - s0[c]);

                ocdimage.pixel(m - 1, n + 1, s0);
                ocdimage.pixel(m + 1, n - 1, s1);
                for (int c = 0; c < cc; ++c) fwrd += Math.abs(s1[c] - s0[c]);

                if (mid > top) top = mid;        // max of horizontal and vertical differences
                if (fwrd > back) back = fwrd;    // max of the two diagonal differences

                edges.setValue(m, n, top > back ? top : back); // strongest of all directions
            }
        }
    }

    // draws a short line for every HOG bin above 1, oriented along the bin's angle
    public static ProImage drawHogOrientations(ProImage original, FxGroup group) {
        int width = original.width();
        int height = original.height();

        // Cells are 4 pixels wide, and each line is centred at x+2, y+2.
        int step = 4;

        float[] hog = new float[17];

        for (int y = 0; y < height; y += step) {
            for (int x = 0; x < width; x += step) {
                // Cleared per cell so bins the call leaves unset read as zero, not as the previous
                // cell's values.
                for (int i = 0; i < hog.length; i++) hog[i] = 0;

                original.hog(x, y, step, hog);

                for (int i = 0; i < hog.length; i++) {
                    if (hog[i] > 1) {
                        LineSegment line = new LineSegment(-4, 0, 4, 0);
                        // Bin i maps to PI/2 + i*PI/16: bin 0 is vertical, bin 8 horizontal, bin
                        // 16 vertical again.
                        line = AffineMatrix.rotation(Math.PI / 2 + i * Math.PI / (hog.length - 1)).transformLine(line);
                        line.translate(x + step / 2, y + step / 2);
                        // Opacity grows with the bin value and caps at 5: a value of 2.5 gives
                        // alpha 0.5.
                        group.add(line.toStroke().pen(0.5).stroke(Color3.RED.alpha(Math.min(hog[i] / 5f, 1))));
                    }
                }
            }
        }

        // The image comes back unchanged; the strokes go only into group.
        return original;
    }

    public static void main(String... args) {
    }
}
