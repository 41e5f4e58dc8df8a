package garrovel.common.math;

import java.util.Arrays;

// Order statistics.

public class Statistics
{
    // The q-quantile (0 to 1) of the values, interpolated linearly between the sorted values.
    public static double quantile(double q, int[] values)
    {
        int[] v = values.clone();
        Arrays.sort(v);
        double p = q * (v.length - 1);
        int i = (int) Math.floor(p);
        // For example q = 0.5 on {1, 3, 10, 20}: p = 1.5, giving 3 + 0.5 * 7 = 6.5.
        return i + 1 < v.length ? v[i] + (p - i) * (v[i + 1] - v[i]) : v[i];
    }
}
