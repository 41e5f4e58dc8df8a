package unnamed;

import java.util.Random;

public class MathUtils2 {
    /**
     * A shared, public generator, so reseeding it affects every caller.
     */
    public static Random random = new Random();

    public static boolean nextBoolean() {
        return random.nextBoolean();
    }

    public static int randomInt(int min, int max) {
        // The result is in [min, max), with max excluded; max <= min throws.
        return random.nextInt((max - min)) + min;
    }

    public static double clamp(double a, double m) {
        // Clamps a into [-m, m]; m should not be negative.
        return (a < -m) ? -m : (a > m) ? m : a;
    }

    public static float clamp(float a, float m) {
        return (a < -m) ? -m : (a > m) ? m : a;
    }

    public static int clamp(int a, int m) {
        return (a < -m) ? -m : (a > m) ? m : a;
    }

    public static double clampRange(double value, double min, double max) {
        return (value < min) ? min : (value > max) ? max : value;
    }

    public static float clampRange(float value, float min, float max) {
        return (value < min) ? min : (value > max) ? max : value;
    }

    /**
     * Takes ints but returns a double.
     */
    public static double clampRange(int value, int min, int max) {
        return (value < min) ? min : (value > max) ? max : value;
    }

    /** find the maximum value for set of one or more values */
    public static double max(double... n) {
        // Fails on an empty argument list, so at least one value is required.
        double m = n[0];
        for (int index = 1; index < n.length; index++) {
            if (n[index] > m) {
                m = n[index];
            }
        }
        return m;
    }

    /** find the minimum value for set of one or more values */
    public static double min(double... n) {
        double m = n[0];
        for (int index = 1; index < n.length; index++) {
            if (n[index] < m) {
                m = n[index];
            }
        }
        return m;
    }

    /** determine if two values are near each another */
    public static boolean isNear(double v1, double v2, double tolerance) {
        return isNear2(v1, v2, tolerance);
    }

    /** determine if two values are within the tolerance of each other; a tolerance of zero or less requires an exact match */
    public static boolean isNear2(double v1, double v2, double tolerance) {
        // A tolerance of 0.1 treats 1.0 and 1.05 as near, but not 1.0 and 1.1, because the
        // comparison is strict.
        return (tolerance <= 0.0f) ? v1 == v2 : Math.abs(v1 - v2) < tolerance;
    }

    //
    // LINE FUNCTIONS
    //

    /**
     * determine the square of the distance between two points
     *
     * @param x1 x-position of first point
     * @param y1 y-position of first point
     * @param x2 x-position of second point
     * @param y2 y-position of second point
     * @return squared distance
     */
    public static double squaredDistance(double x1, double y1, double x2, double y2) {
        double xd, yd;
        return (xd = x2 - x1) * xd + (yd = y2 - y1) * yd;
    }

    public static double distance(double x1, double y1, double x2, double y2) {
        return Math.sqrt(squaredDistance(x1, y1, x2, y2));
    }

    //
    // INTEGER FUNCTIONS
    //

    public final static double LOG_2 = Math.log(2);

    public static double ln(double x) {
        // This is the base-2 logarithm, not the natural log, e.g. ln(8) is 3.
        return Math.log(x) / LOG_2;
    }

    public static int log2Floor(double x) {
        // Floors toward negative infinity, so log2Floor(0.75) is -1.
        return floor(ln(x));
    }

    public static int floor(double r) {
        return (int)Math.floor(r);
    }

    /** @return the smallest int value that is greater than or equal to the argument */
    public static int ceil(double r) {
        return (int)Math.ceil(r);
    }

    public static int round(double r) {
        return (int)Math.round(r);
    }

    public static boolean sameSign(double a, double b) {
        // Zero counts as the same sign only as another zero.
        return (a < 0) && (b < 0) || (a > 0) && (b > 0) || (a == b);
    }

    public static int sign(double value) {
        return (value < 0) ? -1 : (value > 0) ? 1 : 0;
    }

    public static int negativeSign(double x) {
        return (x < 0) ? 1 : (x > 0) ? -1 : 0;
    }

    /**
     * Note that plain=true returns the plain sign and false returns it inverted.
     */
    public static int signOf(double value, boolean plain) {
        return plain ? sign(value) : negativeSign(value);
    }

    public static int signOf(long value, boolean negate) {
        // This overload has the opposite convention: negate=true inverts the sign.
        return (value > 0) ? (negate ? -1 : 1) : (value < 0) ? (negate ? 1 : -1) : 0;
    }

    //
    // RECTANGLE FUNCTIONS
    //

    /**
     * determine if the first rectangle contains the second rectangle provided
     *
     * @param bigger  outer bounds
     * @param smaller inner bounds
     * @return true if the first rectangle contains the second, false if not
     */
    public static boolean contains(Bounds3 bigger, Bounds3 smaller) {
        return containsWithMargin(bigger, smaller, 0);
    }

    /**
     * determine if the first rectangle, enlarged by the margin, contains the second rectangle provided
     *
     * @param bigger  outer bounds
     * @param smaller inner bounds
     * @param margin  an offset by which the outer bounds are enlarged on each side
     * @return true if the inner bounds are inside of the enlarged outer bounds, false if not
     */
    public static boolean containsWithMargin(Bounds3 bigger, Bounds3 smaller, double margin) {
        double bx1 = bigger.x - margin;
        double by1 = bigger.y - margin;
        double bx2 = bigger.x + bigger.width + margin;
        double by2 = bigger.y + bigger.height + margin;
        double sx1 = smaller.x;
        double sy1 = smaller.y;
        double sx2 = smaller.x + smaller.width;
        double sy2 = smaller.y + smaller.height;
        // Edges may touch, since the comparisons are inclusive.
        return (bx1 <= sx1) && (bx2 >= sx2) && (by1 <= sy1) && (by2 >= sy2);
    }

    public static boolean contains_withMargin(Bounds3 bigger, Bounds3 smaller, double margin) { return containsWithMargin(bigger, smaller, margin); }

    /**
     * determine if two rectangles are approximately equal given the tolerance provided
     *
     * @param r1  a rectangle
     * @param r2  a rectangle
     * @param tol tolerance that will be applied to each of the edges of the two rectangles
     * @return true if the two rectangles have the same edges +/- the tolerance
     */
    public static final boolean isApproxEqual(Bounds3 r1, Bounds3 r2, float tol) {
        // Compares all four edges, so equal sizes offset by more than tol still fail.
        return (Math.abs(r1.x - r2.x) <= tol) &&
                (Math.abs(r1.y - r2.y) <= tol) &&
                (Math.abs(r1.x + r1.width - r2.x - r2.width) <= tol) &&
                (Math.abs(r1.y + r1.height - r2.y - r2.height) <= tol);
    }

    /**
     * determine if two rectangles are approximately equal (an exact match)
     *
     * @param r1 a rectangle
     * @param r2 a rectangle
     * @return true if the two rectangles have the same x, y, width, and height values
     */
    public static final boolean isApproxEqual(Bounds3 r1, Bounds3 r2) {
        return MathUtils2.isApproxEqual(r1, r2, 0.0f);
    }

}
