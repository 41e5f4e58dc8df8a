package unnamed;

import javafx.geometry.Point3D;

/**
 * Mutable 3D point: the arithmetic methods change this vector and return it for chaining. Use
 * copy() to keep the original.
 */
public class Vec3 implements Point32 {

    public double coordX, coordY, coordZ;

    public Vec3() {
    }

    public Vec3(double coordX, double coordY, double coordZ) {
        this.coordX = coordX;
        this.coordY = coordY;
        this.coordZ = coordZ;
    }

    public Vec3(Point32 pt) {
        coordX = pt.x();
        coordY = pt.y();
        coordZ = pt.z();
    }

    public void zero() {
        coordX = 0;
        coordY = 0;
        coordZ = 0;
    }

    @Override
    public double x() {
        return coordX;
    }
    @Override
    public double y() {
        return coordY;
    }
    @Override
    public double z() {
        return coordZ;
    }

    /**
     * Bounds may come in either order and both ends count, e.g. x = 2 lies within (5, 1). withinX
     * and containsX apply the same test.
     */
    public boolean betweenX(double ax, double bx) {
        if (ax < bx)
            return coordX >= ax && coordX <= bx;
        else
            return coordX >= bx && coordX <= ax;
    }

    public boolean withinX(double ax, double bx) {
        if (ax < bx)
            return coordX >= ax && coordX <= bx;
        else
            return coordX >= bx && coordX <= ax;
    }

    public boolean containsX(double ax, double bx) {
        if (ax < bx)
            return coordX >= ax && coordX <= bx;
        else
            return coordX >= bx && coordX <= ax;
    }

    public Vec3 averageWith(Point32 pt) {
        this.coordX = (this.coordX + pt.x()) / 2;
        this.coordY = (this.coordY + pt.y()) / 2;
        this.coordZ = (this.coordZ + pt.z()) / 2;
        return this;
    }

    public Vec3 add(Point32 v) {
        this.coordX += v.x();
        this.coordY += v.y();
        this.coordZ += v.z();
        return this;
    }

    public Vec3 translate(double byX, double byY, double byZ) {
        this.coordX += byX;
        this.coordY += byY;
        this.coordZ += byZ;
        return this;
    }

    public Vec3 addAll(Point32... vectors) {
        for (Point32 v : vectors)
            add(v);
        return this;
    }

    public Vec3 subtract(Point32 v) {
        this.coordX -= v.x();
        this.coordY -= v.y();
        this.coordZ -= v.z();
        return this;
    }

    public Vec3 subtractValues(double x, double y, double z) {
        this.coordX -= x;
        this.coordY -= y;
        this.coordZ -= z;
        return this;
    }

    public Vec3 subtractAll(Point32... vectors) {
        for (Point32 v : vectors)
            subtract(v);
        return this;
    }

    public Vec3 scale(double f) {
        this.coordX *= f;
        this.coordY *= f;
        this.coordZ *= f;
        return this;
    }

    public Vec3 divide(double d) {
        // A zero divisor leaves the vector unchanged instead of producing infinities or NaN.
        if (d != 0) {
            this.coordX /= d;
            this.coordY /= d;
            this.coordZ /= d;
        }
        return this;
    }

    public Vec3 multiply(double d) {
        this.coordX *= d;
        this.coordY *= d;
        this.coordZ *= d;
        return this;
    }

    public void copyFrom(Point32 pt) {
        coordX = pt.x();
        coordY = pt.y();
        coordZ = pt.z();
    }

    public void setIf(boolean cond, double x, double y, double z) {
        if (cond) set(x, y, z);
    }

    public void set(double x, double y, double z) {
        this.coordX = x;
        this.coordY = y;
        this.coordZ = z;
    }

    public double lengthSquared() {
        return (coordX * coordX) + (coordY * coordY) + (coordZ * coordZ);
    }

    public double length() {
        return Math.sqrt(lengthSquared());
    }

    public Vec3 normalize() {
        // A zero-length vector gives NaN in every component.
        double m = length();
        coordX /= m;
        coordY /= m;
        coordZ /= m;
        return this;
    }

    public Vec3 setLength(double newLength) {
        double dist = length();
        // Scales by newLength / length, e.g. (6, 8, 0) has length 10, so newLength 5 gives d = 2
        // and the result (3, 4, 0).
        double d = dist / newLength;
        coordX /= d;
        coordY /= d;
        coordZ /= d;
        return this;
    }

    /**
     * Ignores y. A null point yields -1 instead of throwing, and distanceSquaredXZ does the same.
     */
    public double distanceXZ(Point32 pt) {
        return pt == null ? -1 : Math.sqrt(distanceSquaredXZ(pt));
    }

    public double distanceSquaredXZ(Point32 pt) {
        if (pt != null) {
            double dx = pt.x() - coordX;
            double dz = pt.z() - coordZ;
            return dx * dx + dz * dz;
        }
        return -1;
    }

    /**
     * Unlike the XZ variants, a null point here throws NullPointerException.
     */
    public double distance(Point32 pt) {
        return Math.sqrt(distanceSquared(pt));
    }

    public double distanceSquared(Point32 pt) {
        return distanceSquaredTo(pt.x(), pt.y(), pt.z());
    }

    public double distanceSquaredTo(double x, double y, double z) {
        return Point32.sumSquares((coordX - x), (coordY - y), (coordZ - z));
    }

    public VectorPoint projectXZ() {
        // z becomes the y coordinate of the 2D point.
        return new VectorPoint(coordX, coordZ);
    }

    public Point3D scaledPoint3D(double scale) {
        return new Point3D(scale * coordX, scale * coordY, scale * coordZ);
    }

    public Vec3 copy() {
        return new Vec3(coordX, coordY, coordZ);
    }

    public String format(int decDigits) {
        return formatWithDigits(decDigits);
    }

    public String formatWithDigits(int decDigits) {
        // decDigits is spliced into the pattern, e.g. 2 gives "(%.2f, %.2f, %.2f)". The default
        // locale decides the decimal separator.
        return String.format("(%." + decDigits + "f, %." + decDigits + "f, %." + decDigits + "f)", coordX, coordY, coordZ);
    }

    public static Vec3 midpoint(Point32 a, Point32 b) {
        return new Vec3((a.x() + b.x()) / 2, (a.y() + b.y()) / 2, (a.z() + b.z()) / 2);
    }

    public static Vec3 centroid(Point32... points) {
        // With no points, the zero-divisor guard in divide() leaves the result at (0, 0, 0).
        return new Vec3().addAll(points).divide(points.length);
    }

}
