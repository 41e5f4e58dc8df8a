package unnamed;

import garrovel.common.Log;

/**
 * One pair of left and right markers, optionally chained to the next pair; sorting uses score.
 */
public class ValidatedStep implements Comparable {

    public static final int STRIDE = 20;

    int index;
    SolverView state;

    Marker3 left, right;
    ValidatedStep next;
    double minDistance, maxDistance, meanDistance;
    double score;
    boolean valid;


    public ValidatedStep(SolverView state, int index, Marker3 left, Marker3 right) {
        this.state = state;
        this.index = index;
        this.left = left;
        this.right = right;
    }

    /**
     * Checks every STRIDE-th sample only, comparing squared distances and taking the square root
     * once at the end.
     */
    public boolean computeValidity() {

        // First pass. Valid if the distance range between both markers stays within the calibrated tolerance.

        if(left.tagId != left.points[0].markerId || right.tagId != right.points[0].markerId)
            Log.warn(this, ".computeValidity - id mismatch at index " + 0);

        minDistance = maxDistance = left.points[0].distanceSquared(right.points[0]);
        for (int i=STRIDE; i< left.points.length; i+=STRIDE) {
            if(left.tagId != left.points[i].markerId || right.tagId != right.points[i].markerId)
                Log.warn(this, ".computeValidity - id mismatch at index " + i);
            double dd = left.points[i].distanceSquared(right.points[i]);
            if(dd > maxDistance)       maxDistance = dd;
            else if(dd < minDistance)  minDistance = dd;
        }
        maxDistance = Math.sqrt(maxDistance);
        minDistance = Math.sqrt(minDistance);
        // Midpoint of the range, not the average of the samples.
        meanDistance = (maxDistance+minDistance)/2;

        double mean = (state.tracker.thresholds[0] + state.tracker.thresholds[1]) / 2;
        valid = minDistance > mean-state.tracker.margin  &&  maxDistance < mean+state.tracker.margin;
        score = mean;

        // If already invalid, stop there.
        // If this is the last extremum, stop there.
        if(next != null) {
            // Assignment in the condition: the next step is evaluated only if this one is valid,
            // and its result becomes this step's validity.
            if(valid && (valid = next.computeValidity())) {
                // Second pass. Compare the mean distance of this step and the next.
                score = Math.abs(meanDistance - next.meanDistance);
            }
        }

        return valid;
    }

    public int compareScore(ValidatedStep other) {
        return Double.compare(score, other.score);
    }

    @Override
    public String toString() {
        // Shows only this step's mean distance when there is no next step.
        return next == null ? "" + meanDistance : "" + meanDistance + "/" + next.meanDistance;
    }

    public ValidatedStep chainNext(Marker3 nextLeft, Marker3 nextRight) {
        // The chained step copies this step's index.
        next = new ValidatedStep(state, index, nextLeft, nextRight);
        return this;
    }

    @Override public int compareTo(Object o) {
        var other = (ValidatedStep) o;
        return compareScore(other);
    }
}
