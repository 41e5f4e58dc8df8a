/*
 * A mutable three-component point that doubles as a vector. Most arithmetic methods change this
 * instance and return it so calls can chain, e.g. new Vec3(1, 2, 3).add(p).scale(2); copy() and
 * the static midpoint and centroid build new instances instead. Distance helpers measure either in
 * full 3D or in the x–z plane only.
 */
package unnamed;

import javafx.geometry.Point3D;

public class Vec3 implements Point32 {

    public double x, y, z;

    public Vec3() {
    }

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3(Point32 pt) {
        x = pt.x();
        y = pt.y();
        z = pt.z();
    }

    public void zero() {
        x = 0;
        y = 0;
        z = 0;
    }

    @Override
    public double x() {
        return x;
    }
    @Override
    public double y() {
        return y;
    }
    @Override
    public double z() {
        return z;
    }

    /**
     * Inclusive test that accepts the bounds in either order: with x = 3, betweenX(5, 1) and
     * betweenX(1, 5) both return true; withinX and containsX apply the same test.
     */
    public boolean betweenX(double ax, double bx) {
        if (ax < bx)
            return x >= ax && x <= bx;
        else
            return x >= bx && x <= ax;
    }

    public boolean withinX(double ax, double bx) {
        if (ax < bx)
            return x >= ax && x <= bx;
        else
            return x >= bx && x <= ax;
    }

    public boolean containsX(double ax, double bx) {
        if (ax < bx)
            return x >= ax && x <= bx;
        else
            return x >= bx && x <= ax;
    }

    /**
     * Replaces this point with the midpoint between it and pt, rather than returning a new one.
     */
    public Vec3 averageWith(Point32 pt) {
        this.x = (this.x + pt.x()) / 2;
        this.y = (this.y + pt.y()) / 2;
        this.z = (this.z + pt.z()) / 2;
        return this;
    }

    public Vec3 add(Point32 v) {
        this.x += v.x();
        this.y += v.y();
        this.z += v.z();
        return this;
    }

    public Vec3 translate(double byX, double byY, double byZ) {
        this.x += byX;
        this.y += byY;
        this.z += byZ;
        return this;
    }

    public Vec3 addAll(Point32... vectors) {
        for (Point32 v : vectors)
            add(v);
        return this;
    }

    public Vec3 subtract(Point32 v) {
        this.x -= v.x();
        this.y -= v.y();
        this.z -= v.z();
        return this;
    }

    public Vec3 subtractValues(double x, double y, double z) {
        this.x -= x;
        this.y -= y;
        this.z -= z;
        return this;
    }

    public Vec3 subtractAll(Point32... vectors) {
        for (Point32 v : vectors)
            subtract(v);
        return this;
    }

    public Vec3 scale(double f) {
        this.x *= f;
        this.y *= f;
        this.z *= f;
        return this;
    }

    /**
     * A zero divisor leaves the components unchanged instead of producing infinities or NaN.
     */
    public Vec3 divide(double d) {
        if (d != 0) {
            this.x /= d;
            this.y /= d;
            this.z /= d;
        }
        return this;
    }

    public Vec3 multiply(double d) {
        this.x *= d;
        this.y *= d;
        this.z *= d;
        return this;
    }

    public void copyFrom(Point32 pt) {
        x = pt.x();
        y = pt.y();
        z = pt.z();
    }

    /**
     * Sets all three components only when cond is true; otherwise the point is left as is.
     */
    public void setIf(boolean cond, double x, double y, double z) {
        if (cond) set(x, y, z);
    }

    public void set(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double lengthSquared() {
        return (x * x) + (y * y) + (z * z);
    }

    public double length() {
        return Math.sqrt(lengthSquared());
    }

    public Vec3 normalize() {
        double m = length();
        x /= m;
        y /= m;
        z /= m;
        return this;
    }

    /**
     * Divides by the ratio of current to wanted length: (3, 4, 0) has length 5, setLength(10)
     * gives ratio 0.5 and the result (6, 8, 0).
     */
    public Vec3 setLength(double newLength) {
        double dist = length();
        double d = dist / newLength;
        x /= d;
        y /= d;
        z /= d;
        return this;
    }

    /**
     * Ignores y and returns -1 when pt is null, as distanceSquaredXZ also does; e.g. (0, 9, 0) to
     * (3, 0, 4) gives 5.
     */
    public double distanceXZ(Point32 pt) {
        return pt == null ? -1 : Math.sqrt(distanceSquaredXZ(pt));
    }

    public double distanceSquaredXZ(Point32 pt) {
        if (pt != null) {
            double dx = pt.x() - x;
            double dz = pt.z() - z;
            return dx * dx + dz * dz;
        }
        return -1;
    }

    public double distance(Point32 pt) {
        return Math.sqrt(distanceSquared(pt));
    }

    public double distanceSquared(Point32 pt) {
        return distanceSquaredTo(pt.x(), pt.y(), pt.z());
    }

    public double distanceSquaredTo(double x, double y, double z) {
        return Point32.sumSquares((this.x - x), (this.y - y), (this.z - z));
    }

    /**
     * Drops y and maps z to the 2D point's second coordinate.
     */
    public VectorPoint projectXZ() {
        return new VectorPoint(x, z);
    }

    /**
     * Returns a new JavaFX Point3D and leaves this vector unchanged.
     */
    public Point3D scaledPoint3D(double scale) {
        return new Point3D(scale * x, scale * y, scale * z);
    }

    public Vec3 copy() {
        return new Vec3(x, y, z);
    }

    public String format(int decDigits) {
        return formatWithDigits(decDigits);
    }

    /**
     * Builds the format pattern from the digit count, so 2 gives (%.2f, %.2f, %.2f) and (1, 2, 3)
     * prints as (1.00, 2.00, 3.00); String.format uses the default locale's decimal separator.
     */
    public String formatWithDigits(int decDigits) {
        return String.format("(%." + decDigits + "f, %." + decDigits + "f, %." + decDigits + "f)", x, y, z);
    }

    public void reset() {
        zero();
    }

    public void set(Point32 pt) {
        copyFrom(pt);
    }

    public void assign(double x, double y, double z) {
        set(x, y, z);
    }

    public Vec3 setXYZAsVector(double x, double y, double z) {
        set(x, y, z);
        return this;
    }

    public Vec3 plus(Point32 v) {
        // Same as add: it changes this vector in place rather than returning a separate sum.
        return add(v);
    }

    /** Moves this point by the vector v. */
    public Vec3 join(Point32 v) {
        return add(v);
    }

    /** This point as seen from origin, i.e. minus origin. */
    public Vec3 relativeTo(Point32 origin) {
        return subtract(origin);
    }

    public Vec3 copyBase() {
        return copy();
    }

    /** The angle in degrees between this vector and v, both taken from (0, 0, 0). */
    public double angleTo(Point32 v) {
        return new Vec3().angleBetween(this, v);
    }

    /** The angle in degrees at this point between the rays to p1 and p2. */
    public double angle(Point32 p1, Point32 p2) {
        return angleBetween(p1, p2);
    }

    /** The point halfway between a and b. */
    public static Vec3 between(Point32 a, Point32 b) {
        return midpoint(a, b);
    }

    /**
     * Leaves a and b untouched and returns a new point.
     */
    public static Vec3 midpoint(Point32 a, Point32 b) {
        return new Vec3((a.x() + b.x()) / 2, (a.y() + b.y()) / 2, (a.z() + b.z()) / 2);
    }

    /**
     * Sums the points into a fresh zero vector and divides by their number, e.g. (0, 0, 0) and (2,
     * 4, 6) give (1, 2, 3); with no points the zero-divisor guard in divide returns (0, 0, 0).
     */
    public static Vec3 centroid(Point32... points) {
        return new Vec3().addAll(points).divide(points.length);
    }

}
