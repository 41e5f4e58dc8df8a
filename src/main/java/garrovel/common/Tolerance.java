package garrovel.common;

// Comparisons of real numbers within a tolerance.

public class Tolerance
{
    public static boolean equal(double a, double b, double epsilon)
    {
        // The bound is inclusive; a NaN on either side is never equal.
        return Math.abs(a - b) <= epsilon;
    }

    public static boolean isZero(double a, double epsilon)
    {
        // A NaN is never zero.
        return Math.abs(a) <= epsilon;
    }
}
