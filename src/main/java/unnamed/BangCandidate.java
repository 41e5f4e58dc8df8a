/*
 * One timed sample row from a CSV table, with a start time, step, label and seven integer
 * features. Candidates are compared pairwise by summed feature difference and can be written back
 * out as CSV rows.
 */
package unnamed;

import java.util.Arrays;

import garrovel.common.collection.TextBuilder;

public class BangCandidate
{
    int startTime;
    int duration;
    int index;
    String label;
    int[] values;

    public BangCandidate(int index, int startFrom, int step, String label, int... values)
    {
        this.index = index;
        this.startTime = startFrom;
        this.duration = step;
        this.label = label;
        this.values = values;
    }

    /**
     * Sums signed differences, so rises and falls cancel: {5,3} against {2,6} gives 3 + (-3) = 0.
     * other.values must be at least as long as this one's.
     */
    public int distance(BangCandidate other)
    {
        int distance = 0;
        for (int n = 0; n < values.length; n++)
        {
            distance += (values[n] - other.values[n]);
        }
        return distance;
    }

    public BangCandidate markBang()
    {
        this.label = "bang";
        return this;
    }

    public void writeRow(TextBuilder csv)
    {
        csv.newRow();
        csv.cell(startTime + "").separator();
        csv.cell(label + "").separator();
        for (int n = 0; n < values.length; n++)
        {
            csv.cell(Integer.valueOf(values[n]));
            if (n < values.length - 1) csv.separator();
        }
    }

    @Override
    public String toString()
    {
        return index + ", " + startTime + "ms, " + label + ", " + Arrays.toString(values);
    }
}
