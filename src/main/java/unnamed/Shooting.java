/*
 * Runs a shuffled sequence of two-letter shots, L or R per letter, and tracks a threshold and hit
 * counts per side. reset must be called first; it builds the sequence and, for every mode except
 * B-training, creates one ParameterSearch per side. For each shot the caller reads current and
 * threshold, then calls shoot. shoot feeds the outcome to that side's search, copies each search's
 * best parameters into probabilities, counts the hit under the shot's letter pair and moves to the
 * next shot.
 */
package unnamed;

import garrovel.common.Log;
import garrovel.common.collection.ArrayUtils;
import garrovel.common.collection.FluentString;
import garrovel.common.math.RandomUtil;
import garrovel.common.math.Statistics;

public class Shooting {

    public String mode = "A-pre_eval";

    private String[] sequence;

    private int shotIndex = 0;

    /**
     * Stays empty until a reset in a mode other than B-training. A later B-training reset keeps
     * the old searches.
     */
    public ParameterSearch[] players = new ParameterSearch[0];

    /**
     * Holds one row of values per side, where row 0 is L and row 1 is R.
     */
    public int[][] probabilities;

    /**
     * Shot counts keyed by first letter, second letter and hit flag, each mapped to an index by
     * Tracker.toIndex.
     */
    private int[][][] counts = new int[2][2][2];

    public Shooting reset(String mode, int durationMs, int[]... probabilities) {

        this.mode = mode;
        this.probabilities = probabilities;
        // The ten pairs hold three LL, three RR, two RL and two LR. The sequence length depends on
        // durationMs / 10.
        sequence = FluentString.repeatArray(true, (durationMs / 10), new String[]{"LL", "LL", "LL", "RR", "RR", "RR", "RL", "RL", "LR", "LR"});
        shotIndex = 0;

        if (isTraining())
        {
            players = new ParameterSearch[]{new ParameterSearch(), new ParameterSearch()};
        }

        return this;
    }

    public int sequenceLength() {
        return sequence.length;
    }

    public boolean isTraining() {
        return !mode.equals("B-training");
    }

    public String current() {
        // Once the index runs past the end, the last pair is returned instead of throwing.
        return sequence[shotIndex >= sequence.length ? sequence.length - 1 : shotIndex];
    }

    public String advance() {
        if (shotIndex < sequence.length) {
            int i = shotIndex + 1;
            // Swaps the pair at shotIndex with one chosen by RandomUtil.randomInt from the
            // positions after it. shotIndex itself does not move.
            int j = RandomUtil.randomInt(i, sequence.length - 1);
            FluentString.swap(sequence, shotIndex, j);
        }

        return current();
    }

    private char symbolAt(int symbolIndex) {

        return current().charAt(symbolIndex);
    }

    private int currentIndex() {

        // Only the first letter chooses the side: L gives 0, and anything else gives 1.
        return (symbolAt(0) == 'L' ? 0 : 1);
    }

    private ParameterSearch currentPlayer() {

        return players[currentIndex()];
    }

    public int threshold() {

        if (isTraining()) {

            return currentPlayer().bestCandidate();
        }
        else {

            int[] values = probabilities[currentIndex()];
            // Without searches, the threshold is drawn between the 10% and 90% quantiles of that
            // side's values.
            return RandomUtil.randomIntRounded(Statistics.quantile(0.1, values), Statistics.quantile(0.9, values));
        }

    }

    public ParameterSearch shoot(int threshold, boolean hit, boolean ready) {

        // Once every shot is done, nothing is recorded and null is returned.
        if (shotIndex >= sequence.length) {
            Log.info(this, ".shotDone - All shots have already been done: " + ArrayUtils.join(sequence));
            return null;
        }

        ParameterSearch player = null;

        // The outcome reaches the search only when ready is true. The counts below are updated
        // either way.
        if (isTraining() && ready) {

            player = currentPlayer();
            player.observe(threshold, hit);
        }

        for (int p = 0; p < players.length; p++) {

            probabilities[p] = players[p].bestParams();
        }

        // The pair is read before shotIndex moves on, so the counts belong to the shot just taken.
        String prev = current();

        int left = Tracker.toIndex(prev.charAt(0) == 'R');
        int right = Tracker.toIndex(prev.charAt(1) == 'R');
        int h = Tracker.toIndex(hit);
        counts[left][right][h]++;

        shotIndex++;

        return player;
    }

    public int leftHitPercent() {

        // Reads only counts[0][1], one of the four pair kinds.
        int missed = counts[0][1][0];
        int hit = counts[0][1][1];
        int total = missed + hit;
        // With no shots of that kind yet, 100 is reported. For 3 hits out of 4, 100f * 3 / 4
        // rounds to 75.
        return total == 0 ? 100 : Math.round(100f * hit / total);
    }

    public int rightHitPercent() {

        int missed = counts[1][0][0];
        int hit = counts[1][0][1];
        int total = missed + hit;
        return total == 0 ? 100 : Math.round(100f * hit / total);
    }

    public String hitPercentText() {

        return leftHitPercent() + "% / " + rightHitPercent() + "%";
    }

    public double[] pointsAt(double q) {

        return ArrayUtils.asArray(new double[]{Statistics.quantile(q, probabilities[0]), Statistics.quantile(q, probabilities[1])});
    }

    @Override
    public String toString() {

        // Shows the first value of each side's row.
        return probabilities[0][0] + ", " + probabilities[1][0];
    }
}
