/*
 * Holds one group's values per spread as four parallel arrays: left and right detection, each
 * before and after. setValues fills either the pre pair or the post pair. accumulate and divideBy
 * act in place on all four arrays, so summing groups and then dividing gives their mean.
 */
package unnamed;

import garrovel.common.collection.ArrayUtils;

public class GroupStats {

    final SessionAnalyzer owner;
    String label;
    double[] preLL, postLL;
    double[] preRR, postRR;

    public GroupStats(SessionAnalyzer owner, String label) {
        this.owner = owner;
        this.label = label;
    }

    /**
     * Allocates four zero-filled arrays of equal length, ready to receive sums through accumulate.
     */
    public GroupStats(SessionAnalyzer owner, String label, int LLCount) {
        this.owner = owner;
        this.label = label;
        preLL = new double[LLCount];
        postLL = new double[LLCount];
        preRR = new double[LLCount];
        postRR = new double[LLCount];
    }

    /**
     * Adds the other group's arrays into these element by element. Both groups must already hold
     * all four arrays, whether from this constructor or from two setValues calls.
     */
    public void accumulate(GroupStats group) {
        ArrayUtils.addInPlace(preLL, group.preLL);
        ArrayUtils.addInPlace(postLL, group.postLL);
        ArrayUtils.addInPlace(preRR, group.preRR);
        ArrayUtils.addInPlace(postRR, group.postRR);
    }

    public void divideBy(double count) {
        ArrayUtils.divideInPlace(preLL, count);
        ArrayUtils.divideInPlace(postLL, count);
        ArrayUtils.divideInPlace(preRR, count);
        ArrayUtils.divideInPlace(postRR, count);
    }

    /**
     * Stores the given arrays by reference. isFinal true fills the post pair and false fills the
     * pre pair.
     */
    public void setValues(boolean isFinal, double[] left, double[] right) {
        if(isFinal) { postRR = right; postLL = left; }
        else        {  preRR =  right; preLL =  left; }
    }
}
