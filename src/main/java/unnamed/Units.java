/*
 * Static unit conversions built on 25.4 mm per inch, 72 points per inch and 20 twips per point.
 */
package unnamed;

/**
 * Conversions between millimetres, inches, points and twips.
 *
 */
public class Units {


    public static final float MM_PER_INCH = 25.4F;

    /**
     * Goes through inches: 25.4 mm becomes 1 inch, which becomes 72 points.
     */
    public static final float mmToPoints(float mm) {
        return inchesToPoints(mmToInches(mm));
    }


    public static final float pointsToMm(float points) {
        return pointsToInches(inchesToMm(points));
    }

    public static final float mmToInches(float mm) {
        return mm / MM_PER_INCH;
    }


    public static final float inchesToMm(float inches) {
        return inches * MM_PER_INCH;
    }


    public static final float pointsToInches(float points) {
        return Units.divide(points, 72.0F);
    }

    public static final float inchesToPoints(float inches) {
        return Units.multiply(inches, 72.0F);
    }

    /**
     * divides two units
     */
    public static final float divide(float a, float b) {
        return a / b;
    }

    public static final float multiply(float a, float b) {
        return a * b;
    }

    /**
     * Example: 240 twips divide by 20 to give 12 points; pointsToTwips multiplies back to 240.
     */
    public static final float twipsToPoints(float a) {
        return (a) / 20.0F;
    }

    public static final float pointsToTwips(float a) {
        return (a) * 20.0F;
    }


}
