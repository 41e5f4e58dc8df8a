/*
 * Shared mutable epsilon; positiveOrEpsilon replaces zero or negative values with it.
 */
package unnamed;

public class Tolerance {
    public static double epsilon = 1e-6;
    public static double positiveOrEpsilon(double v) {
        return v <= 0 ? epsilon : v;
    }
}
