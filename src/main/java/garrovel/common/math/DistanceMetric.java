package garrovel.common.math;

// A distance between two vectors of the same length.

public interface DistanceMetric
{
    double distance(double[] a, double[] b);

    /**
     * The int form spares callers converting integer vectors to doubles.
     */
    double distance(int[] a, int[] b);
}
