/*
 * Thins each binary plane to a skeleton and then optionally trims it. Both skeleton and prune
 * slide sets of 3x3 templates over the image: 2 accepts any value, 1 needs a neighbour at or above
 * 0.5, and 0 needs one below 0.5. Matching foreground pixels are removed. filter runs skeleton and
 * then prune on every plane of the first image; both change the array they are given and return
 * it, and the planes are then wrapped with the same colour space.
 */
package garrovel.imapro.filters.oldFilters.morph;

import garrovel.common.ArrayUtil;
import garrovel.imapro.filters.oldFilters.ImageFilter;
import garrovel.imapro.filters.oldFilters.ProOuter;
import garrovel.imapro.image.ProImage;

public class SkeletonFilter extends ImageFilter {
    private ProOuter outer = ProOuter.ZERO;
    /**
     * Maximum number of pruning rounds; 0 means the prune loop never runs.
     */
    private int prune;


    //------------------------------ CONSTRUCTORS ----------------------------------

    /**
     * Default constructor
     */
    public SkeletonFilter() {
        this(0);
    }

    /**
     * Constructor with pruning parameter
     * @param prune number of pruning iteration (0 disable pruning)
     */
    public SkeletonFilter(int prune) {
        this.prune = prune;
    }


    //------------------------------- FILTER ----------------------------------

    @Override
    public ProImage filter(ProImage... in) {
        float[][][] data = in[0].planes();
        for (int i = 0; i < data.length; ++i) {
            data[i] = prune(skeleton(data[i], outer), prune, outer);
        }
        return new ProImage(in[0].colorSpace(), data);
    }

    public static float[][] skeleton(float[][] in, ProOuter outer) {
        int h = in.length;
        int w = in[0].length;
        int sw = 1;
        int sh = 1;

        int[][][] twin = new int[][][]{
            {
                {2, 0, 2},
                {2, 1, 2},
                {1, 1, 1}
            },
            {
                {1, 1, 1},
                {2, 1, 2},
                {2, 0, 2}
            },
            {
                {1, 2, 2},
                {1, 1, 0},
                {1, 2, 2}
            },
            {
                {2, 2, 1},
                {0, 1, 1},
                {2, 2, 1}
            },
            {
                {2, 0, 2},
                {1, 1, 0},
                {1, 1, 2}
            },
            {
                {2, 1, 1},
                {0, 1, 1},
                {2, 0, 2}
            },
            {
                {2, 0, 2},
                {0, 1, 1},
                {2, 1, 1}
            },
            {
                {1, 1, 2},
                {1, 1, 0},
                {2, 0, 2}
            }
        };

        boolean stop;
        // Matches only zero marked, and after each template's scan those zeros are cleared in in.
        // Every match within one template's scan is therefore judged against the same image.
        float[][] marked = ArrayUtil.copy(in);
        // A round applies all eight templates in order and repeats until a whole round finds no
        // match. Each round that continues has removed at least one foreground pixel, so the loop
        // ends after at most as many rounds as there are foreground pixels.
        do {
            stop = true;
            for (int[][] k : twin) {
                for (int y = 0; y < h; ++y) {
                    l1:
                    for (int x = 0; x < w; ++x) {
                        if (in[y][x] > 0.5f) {
                            for (int ky = 0; ky < k.length; ++ky) {
                                for (int kx = 0; kx < k[0].length; ++kx) {
                                    // Every template's centre cell is 1 and is checked as well; it
                                    // always passes, because only pixels above 0.5 reach this
                                    // scan.
                                    if (k[ky][kx] == 2) continue;
                                    if (k[ky][kx] == 1) {
                                        if (outer.value(in, x + kx - sw, y + ky - sh) < 0.5f) continue l1;
                                    }
                                    if (k[ky][kx] == 0) {
                                        if (outer.value(in, x + kx - sw, y + ky - sh) >= 0.5f) continue l1;
                                    }
                                }
                            }
                            // The pixel is cleared only in marked, so later pixels in this
                            // template's scan still see it as foreground.
                            marked[y][x] = 0;
                            if (stop) {
                                stop = false;
                            }
                        }
                    }
                }
                for (int y = 0; y < in.length; ++y) {
                    for (int x = 0; x < in[0].length; ++x) {
                        if (in[y][x] > 0.5f && marked[y][x] < 0.5f) {
                            in[y][x] = 0.0f;
                        }
                    }
                }
            }
        } while (!stop);

        return in;
    }

    /**
     * Uses the same template matching and per-template clearing as skeleton, but runs at most
     * count rounds.
     */
    public static float[][] prune(float[][] in, int count, ProOuter outer) {
        int h = in.length;
        int w = in[0].length;
        int sw = 1;
        int sh = 1;

        int[][][] twin = new int[][][]{
            {
                {0, 0, 0},
                {0, 1, 0},
                {2, 1, 2}
            },
            {
                {0, 0, 2},
                {0, 1, 1},
                {0, 0, 2}
            },
            {
                {2, 1, 2},
                {0, 1, 0},
                {0, 0, 0}
            },
            {
                {2, 0, 0},
                {1, 1, 0},
                {2, 0, 0}
            },
            {
                {0, 0, 0},
                {0, 1, 0},
                {1, 0, 0}
            },
            {
                {0, 0, 0},
                {0, 1, 0},
                {0, 0, 1}
            },
            {
                {0, 0, 1},
                {0, 1, 0},
                {0, 0, 0}
            },
            {
                {1, 0, 0},
                {0, 1, 0},
                {0, 0, 0}
            }
        };

        boolean change = false;
        float[][] marked = ArrayUtil.copy(in);
        // change is reset to true at the start of each round and set false by any match. Despite
        // its name, the loop therefore continues only while the previous round removed a pixel and
        // rounds remain. With count 3 and every round matching, three rounds run; a round with no
        // match stops it early.
        while (!change && count-- > 0) {
            change = true;
            for (int[][] k : twin) {
                for (int y = 0; y < h; ++y) {
                    l1:
                    for (int x = 0; x < w; ++x) {
                        if (in[y][x] > 0.5f) {
                            for (int ky = 0; ky < k.length; ++ky) {
                                for (int kx = 0; kx < k[0].length; ++kx) {
                                    if (k[ky][kx] == 2) continue;
                                    if (k[ky][kx] == 1) {
                                        if (outer.value(in, x + kx - sw, y + ky - sh) < 0.5f) continue l1;
                                    }
                                    if (k[ky][kx] == 0) {
                                        if (outer.value(in, x + kx - sw, y + ky - sh) >= 0.5f) continue l1;
                                    }
                                }
                            }
                            marked[y][x] = 0;
                            change = false;
                        }
                    }
                }
                for (int y = 0; y < in.length; ++y) {
                    for (int x = 0; x < in[0].length; ++x) {
                        if (in[y][x] > 0.5f && marked[y][x] < 0.5f) {
                            in[y][x] = 0.0f;
                        }
                    }
                }
            }
        }

        return in;
    }
}
