/*
 * Collects observation points as paired x and y lists, fits them with Logistic.fitLogistic between
 * the constructor's bounds, and keeps the fitted array in cdfValues. evaluateAt, formatRange and
 * getCdfValues read that array without refitting, so computeCdf must run after the last point is
 * added; until it runs, cdfValues is null. toCsv refits on its own and writes the curve, sampled
 * at 500 points, beside the raw points.
 */
package unnamed;

import garrovel.common.collection.DoubleList;
import garrovel.common.collection.TextBuilder;
import garrovel.common.math.Logistic;
import garrovel.common.xml.NumberParser;

public class CdfSeries {

    private DoubleList xValues;
    private DoubleList yValues;

    private double lowerBound;
    private double upperBound;
    private double[] cdfValues;

    public CdfSeries(int lower, int upper) {
        xValues = new DoubleList();
        yValues = new DoubleList();
        lowerBound = lower;
        upperBound = upper;
    }

    public CdfSeries clear() {
        xValues.clear();
        yValues.clear();
        return this;
    }

    public CdfSeries addPoint(double x, double y) {
        xValues.add(x);
        yValues.add(y);
        return this;
    }

    /**
     * Records an interval as two points: its lower end with y 0 and its upper end with y 1.
     */
    public CdfSeries addInterval(double lower, double upper) {
        addPoint(lower, 0);
        addPoint(upper, 1);
        return this;
    }

    /**
     * Refits from every point added so far and replaces cdfValues; clear does not reset it, so an
     * old fit stays until this runs again.
     */
    public double[] computeCdf() {
        return cdfValues = Logistic.fitLogistic(
                xValues.toDoubleArray(), yValues.toDoubleArray(), lowerBound, upperBound);
    }

    public double[] evaluateAt(int... percentiles) {
        return Logistic.inverseLogisticPercentiles(cdfValues,
                lowerBound, upperBound, percentiles);
    }

    /**
     * Centres a range on the first fitted value, rounded, using integer halving of amplitude: with
     * cdfValues[0] 41.6 and amplitude 5, off is 42 and the half is 2, giving "40-44".
     */
    public String formatRange(int amplitude) {
        int off = (int) Math.round(cdfValues[0]);
        return (off - amplitude / 2) + "-" + (off + amplitude / 2);
    }

    public double[] getCdfValues() { return cdfValues; }

    public String toCsv(String chapterFrom) {
        computeCdf();

        Logistic.inverseLogistic(cdfValues, lowerBound, upperBound, 0.5);

        TextBuilder tb = new TextBuilder();
        tb.append("cdf-x-" + chapterFrom + ";cdf-y-" + chapterFrom + ";obs-x-" + chapterFrom + ";res-y-" + chapterFrom + ";\n");

        int n = xValues.size();
        // q steps from 0 to 1 inclusive in 499 equal gaps, and X maps q onto the bounds, so with
        // bounds 0 and 100, row 0 gives X 0 and row 499 gives X 100.
        int m = 500;

        for(int i = 0; i < m; i++){
            double q = i / (m - 1.0);
            double v = Logistic.logistic(cdfValues[1], cdfValues[0], q);
            double X = q * (upperBound - lowerBound) + lowerBound;

            // The observation columns are filled, rounded to whole numbers, only on the first n
            // rows and left empty after that; points beyond the 500th are not written.
            tb.appendCells(
                    NumberParser.format(X),
                    NumberParser.format(v),
                    i < n ? "" + Math.round(xValues.get(i)) : "",
                    i < n ? "" + Math.round(yValues.get(i)) : ""
            ).newLine();
        }

        return tb.toString();
    }
}
