package unnamed;

public class BitMath {

    // Largest power of two not greater than i, or 0 when i < 1.
    public static int highestOneBit(int i) {
        // Doubles until it exceeds i, then steps back one, e.g. 12 gives 8.
        int mask;
        for(mask = 1; mask > 0 && mask <= i; mask <<= 1) {
            ;
        }

        return mask >>> 1;
    }

    // Floor of log2(i), or 0 when i < 2.
    public static int log2Floor(int i) {
        int logNext = 0;
        int logOld = 0;

        // Stops at the first power of two above i, e.g. 12 returns 3; mask starts at 0 so i below
        // 0 returns 0.
        for(int mask = 0; mask >= 0 && mask <= i; mask = 1 << logNext) {
            logOld = logNext;
            logNext++;
        }

        return logOld;
    }
}
