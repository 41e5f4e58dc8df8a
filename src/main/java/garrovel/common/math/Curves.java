package garrovel.common.math;

// Curves of one variable.

public class Curves
{
    // The logistic curve of midpoint x0 and scale s: 0.5 at x0, rising towards 1 as x grows.
    public static double logistic(double x, double x0, double s)
    {
        // For example logistic(x0 + s, x0, s) = 1 / (1 + e^-1), about 0.731; a larger s flattens
        // the rise.
        return 1.0 / (1.0 + Math.exp(-(x - x0) / s));
    }
}
