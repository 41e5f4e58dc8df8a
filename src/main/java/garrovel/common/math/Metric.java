/*
 * A single metric, the squared Euclidean distance, summed over the first vector's length, so the
 * second must be at least as long.
 */
package garrovel.common.math;

// The distance metrics.

public enum Metric implements DistanceMetric
{
    // The squared Euclidean distance.
    Euclidean2;

    @Override
    public double distance(double[] a, double[] b)
    {
        double d = 0;
        for (int i = 0; i < a.length; i++)
            d += (a[i] - b[i]) * (a[i] - b[i]);
        return d;
    }

    @Override
    public double distance(int[] a, int[] b)
    {
        double d = 0;
        // Squaring in double keeps large products from overflowing int.
        for (int i = 0; i < a.length; i++)
            d += (double) (a[i] - b[i]) * (a[i] - b[i]);
        return d;
    }
}
