/*
 * Three-coordinate point contract. Implementers supply x, y and z. The default and static helpers
 * build on these to convert to other point types, measure the angle at this point between two
 * others, and compute squared distances without taking a square root.
 */
package unnamed;

import javafx.geometry.Point3D;

public interface Point32 {
    public double x();
    public double y();
    public double z();

    public default Vec3 toVec3() {
        return new Vec3(x(), y(), z());
    }

    public default Point3D toPoint3D() {
        return new Point3D(x(), y(), z());
    }

    /**
     * Returns degrees from 0 to 180. The cosine is clamped because rounding can push it just past
     * ±1, where acos would give NaN. If either other point coincides with this one, d is zero and
     * the result is NaN.
     */
    public default double angleBetween(Point32 p1, Point32 p2)
    {
        double x0 = this.x();
        double y0 = this.y();
        double z0 = this.z();
        double x1 = p1.x() - x0;
        double y1 = p1.y() - y0;
        double z1 = p1.z() - z0;
        double x2 = p2.x() - x0;
        double y2 = p2.y() - y0;
        double z2 = p2.z() - z0;
        double d = Math.sqrt((x1*x1 + y1*y1 + z1*z1) * (x2*x2 + y2*y2 + z2*z2));
        double dot = (x1*x2 + y1*y2 + z1*z2);
        double a = dot/d;
        return a > 1.0 ? 0.0 : a < -1.0 ? 180.0 : Math.toDegrees(Math.acos(a));
    }

    public static double squaredDistance(double xA, double yA, double zA, double xB, double yB, double zB) {
        double dx = xB - xA;
        double dy = yB - yA;
        double dz = zB - zA;
        return sumSquares(dx, dy, dz);
    }

    /**
     * Reads only the first three entries of each array.
     */
    public static double squaredDistance(double[] a, double[] b) {
        double dx = b[0] - a[0];
        double dy = b[1] - a[1];
        double dz = b[2] - a[2];
        return sumSquares(dx, dy, dz);
    }

    /**
     * The differences are taken in float before being widened to double.
     */
    public static double squaredDistance(float[] a, float[] b) {
        float dx = b[0] - a[0];
        float dy = b[1] - a[1];
        float dz = b[2] - a[2];
        return sumSquares(dx, dy, dz);
    }

    public static double sumSquares(double xA, double yA, double zA) {
        return xA*xA + yA*yA + zA*zA;
    }

    public static double sumSquares(double xA, double yA) {
        return xA*xA + yA*yA;
    }

    public static double squaredDistance(Point32 a, Point32 b) {
        return sumSquares(a.x() - b.x(), a.y() - b.y(), a.z() - b.z());
    }
}
