/*
 * Counts occurrences of quantized (r, g, b) triples in a sparse nested array and finds the most
 * frequent one. clear must run before inc because it allocates the top level; computeMax then
 * leaves the winner in rMax, gMax and bMax and its count in max.
 */
package garrovel.imapro.filters.oldFilters.geom;

public class RGBOccurrences {

    /**
     * Indexed [r][g][b]; inner arrays stay null until a triple under them is counted.
     */
    public int rgbLevels[][][]; // r > g > b
    private int levels;
    public int r, g, b, rMax, gMax, bMax, max;

    public RGBOccurrences(int levels) {
        this.levels = levels;
    }

    public void clear() {
        rgbLevels = new int[levels][][];
    }

    /**
     * r, g and b must each be in 0..levels-1.
     */
    public void inc(int r, int g, int b) {
        // speed up, reserve memory lazy
        if (rgbLevels[r] == null) rgbLevels[r] = new int[levels][];
        if (rgbLevels[r][g] == null) rgbLevels[r][g] = new int[levels];
        rgbLevels[r][g][b]++;
    }

    /**
     * The public fields r, g and b serve as loop counters here, so afterwards they do not hold the
     * last counted triple.
     */
    public void computeMax() {
        max = 0;
        for (r = 0; r < levels; r++) {
            if (rgbLevels[r] != null) {
                for (g = 0; g < levels; g++) {
                    if (rgbLevels[r][g] != null) {
                        for (b = 0; b < levels; b++) {
                            // The strict comparison keeps the first maximum in r, g, b order when
                            // counts tie.
                            if (rgbLevels[r][g][b] > max) {
                                rMax = r; gMax = g; bMax = b;
                                max = rgbLevels[rMax][gMax][bMax];
                            }
                        }
                    }
                }
            }
        }
    }
}
