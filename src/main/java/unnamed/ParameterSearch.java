/*
 * Candidates, sizes and depths are integer grids set in the constructor. reset builds the starting
 * costs from per-size weights over the pairs of sizes and depths, plus a table of predictions with
 * one row per candidate. observe scales the costs by the likelihood of each outcome, bestCandidate
 * picks the candidate whose outcome leaves the lowest expected entropy, and bestParams averages
 * the pair grid under the normalised costs. runDemo feeds a fixed signed series through this loop.
 */
package unnamed;

/**
 * Keeps weights over a grid of parameter pairs, updates them from observations
 * and picks the candidate with the lowest weighted cost.
 */
public class ParameterSearch {

    private double smoothing = 0.1;
    /**
     * The weight that weightsFor gives to sizes inside validRange; all other sizes get 1.0.
     */
    private double inRangeWeight = 5.0;
    private int[] validRange = garrovel.common.collection.ParameterArrays.copy(new int[]{350, 551});

    private int[] candidates;
    private int[] sizes;
    private int[] depths;

    private double[] weights;
    private int[] selectors;
    private int[][] indices;

    private double[] costs;
    private double[][] predictions;

    public ParameterSearch() {
        candidates = garrovel.common.collection.ParameterArrays.range(200, 801, 10);
        sizes = garrovel.common.collection.ParameterArrays.range(300, 701, 10);
        depths = garrovel.common.collection.ParameterArrays.range(10, 60, 10);
        reset();
    }

    /**
     * Rebuilds costs, weights and predictions from the grids, so calling it again forgets every
     * earlier observation.
     */
    public void reset() {
        weights = weightsFor(sizes, inRangeWeight, validRange);
        selectors = garrovel.common.collection.ParameterArrays.filled(1, depths.length);
        indices = garrovel.common.collection.ParameterArrays.pairs(sizes, depths);
        costs = garrovel.common.collection.ParameterArrays.normaliseIf(true, garrovel.common.collection.ParameterArrays.outerProduct(weights, selectors));
        predictions = garrovel.common.math.LogisticGrid.predictions(candidates, indices);
    }


    private double[] smooth(double[] arr) {
        return garrovel.common.collection.ParameterArrays.clamp(arr, smoothing, 1.0);
    }

    private int indexOf(int[] arr, int elem) {
        return garrovel.common.collection.ParameterArrays.indexOf(true, elem, arr);
    }

    /**
     * Looks the row up by the candidate's value, which is why observe snaps its input to the
     * nearest candidate before calling it.
     */
    public double[] predictionsFor(int input) {
        return predictions[indexOf(candidates, input)];
    }

    public void observe(int input, boolean isPositive) {
        int shiftedClose = garrovel.common.collection.ParameterArrays.nearest(MathUtils2.round(input), candidates);
        // The outcome is passed inverted to Probabilities.likelihoods, and the smoothed result
        // scales each cost in place, so observations compound by multiplication.
        garrovel.common.collection.ParameterArrays.multiplyInPlace(costs, smooth(garrovel.common.math.Probabilities.likelihoods(!isPositive, predictionsFor(shiftedClose))));
    }

    /**
     * For each candidate, weighs the entropy of the costs after a positive and after a negative
     * outcome by how likely each outcome is. It returns the candidate value, not its position,
     * with the lowest result, and a tie keeps the earlier candidate.
     */
    public int bestCandidate() {
        double[] nPosteriors = garrovel.common.collection.ParameterArrays.normalise(costs);
        int bestIndex = 0;
        double bestExpectedCost = Double.POSITIVE_INFINITY;

        for (int candidate : candidates) {
            double[] posPredictions = predictionsFor(candidate);
            double[] negPredictions = garrovel.common.math.Probabilities.complements(posPredictions);

            double[] posCosts = garrovel.common.collection.ParameterArrays.normalise(garrovel.common.collection.ParameterArrays.products(smooth(posPredictions), nPosteriors));
            double[] negCosts = garrovel.common.collection.ParameterArrays.normalise(garrovel.common.collection.ParameterArrays.products(smooth(negPredictions), nPosteriors));

            double posExpectedCost = garrovel.common.math.Probabilities.entropy(posCosts);
            double negExpectedCost = garrovel.common.math.Probabilities.entropy(negCosts);
            // The chance of a positive outcome: the summed products of the positive predictions
            // with the normalised costs.
            double posProportion = garrovel.common.collection.ParameterArrays.sum(garrovel.common.collection.ParameterArrays.products(posPredictions, nPosteriors));

            double expectedCost = posProportion * posExpectedCost + (1 - posProportion) * negExpectedCost;

            if (expectedCost < bestExpectedCost) {
                bestExpectedCost = expectedCost;
                bestIndex = candidate;
            }
        }
        return bestIndex;
    }

    /**
     * Averages the first and second coordinates of the pairs under the normalised costs and
     * truncates them, so a mean of 452.8 gives 452.
     */
    public int[] bestParams() {
        double[] nPosteriors = garrovel.common.collection.ParameterArrays.normalise(costs);
        double avgSpan = garrovel.common.collection.ParameterArrays.sum(garrovel.common.collection.ParameterArrays.products(garrovel.common.collection.ParameterArrays.column(0, indices), nPosteriors));
        double avgLeak = garrovel.common.collection.ParameterArrays.sum(garrovel.common.collection.ParameterArrays.products(garrovel.common.collection.ParameterArrays.column(1, indices), nPosteriors));
        return new int[]{(int) (avgSpan), (int) (avgLeak)};
    }

    public String formatParams() {
        int[] bestParams = bestParams();
        // For example, 452 and 20 give "452-20".
        return bestParams[0] + "-" + bestParams[1];
    }

    public String describe() {
        return Json.toJson(this, false);
    }

    /**
     * A value within validRange's two bounds, inclusive, gets weight and any other gets 1.0: with
     * bounds 350 and 551 and a weight of 5.0, a size of 400 gets 5.0 and 300 gets 1.0.
     */
    private static double[] weightsFor(int[] arr, double weight, int[] validRange) {
        double[] weights = new double[arr.length];
        for (int i = 0; i < weights.length; i++) {
            weights[i] = arr[i] >= validRange[0] && arr[i] <= validRange[1] ? weight : 1.0;
        }
        return weights;
    }

    /**
     * The sign of each datum is the outcome and its magnitude is the input, so -587 is observed as
     * 587 with a negative outcome and printed as 0. Each line shows the candidate picked before
     * that observation is applied.
     */
    public static void runDemo() {
        int[] data = {442, 468, -587, 485, -460, -568, -526, -516, -464, 407, -479, 432, -686, 336, 427, -463, -526, -462, 399, 524, 395, 393, 513, 278, 529, -462, 437, 419, 418};
        ParameterSearch pickHalfEl = new ParameterSearch();

        for (int i = 0; i < data.length; i++) {
            int bestCandidate = pickHalfEl.bestCandidate();
            int input = data[i];
            boolean isPositive = data[i] > 0;
            if (!isPositive) {
                input = -input;
            }
            System.out.println(i + ") obs=" + input + "(" + bestCandidate + ") " + (isPositive ? "1" : "0") + " " + garrovel.common.collection.ParameterArrays.format(pickHalfEl.bestParams()));
            pickHalfEl.observe(input, isPositive);
        }

        System.out.println("Best params: " + garrovel.common.collection.ParameterArrays.format(pickHalfEl.bestParams()));
    }

    public static void main(String... args) {
        runDemo();
    }
}
