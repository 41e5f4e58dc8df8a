/*
 * Ellipse shape stored as a float bounding frame (x, y, width, height). The frame can be set
 * directly, from another rectangle, or from a center with half extents. The center and half-size
 * accessors are computed from that frame, and copies rebuild it as a frame.
 */
package unnamed;

import java.awt.geom.Ellipse2D;


public class Ellipse extends Ellipse2D.Float implements PathShape, Cloneable {

    public Ellipse() {
    }

    public Ellipse(double x, double y, double halfWidth, double halfHeight) {
        this(false, x, y, halfWidth, halfHeight);
    }

    public Ellipse(boolean asFrame, double x, double y, double a, double b) {
        setFrameCentered(asFrame, x, y, a, b);
    }

    public Ellipse(LineSegment s) {
        setExtent(s);
    }

    @Override
    public void setExtent(LineSegment extent) {
        this.setFrame(extent.bounds());
    }

    public void setRect(Bounds3 r) {
        this.setFrame(r);
    }

    public VectorPoint center() {
        return new VectorPoint(x + width / 2.0, y + height / 2.0);
    }

    public double centerX() {
        return x + width / 2.0;
    }

    public double centerY() {
        return y + height / 2.0;
    }

    public double halfWidth() {
        return width / 2.0;
    }

    public double halfHeight() {
        return height / 2.0;
    }

    public int roundedX() {
        return MathUtils2.round(x);
    }

    public int roundedY() {
        return MathUtils2.round(y);
    }

    public double frameX() {
        return x;
    }

    public double frameY() {
        return y;
    }

    /**
     * Narrowed to float because the inherited fields are floats; only the frame corner moves, and
     * the size stays the same.
     */
    public void setX(double x) {
        this.x = (float) x;
    }

    public void setY(double y) {
        this.y = (float) y;
    }

    // asFrame: x, y, xa, xb are the frame; otherwise a center with half extents
    public void setFrameCentered(boolean asFrame, double x, double y, double xa, double xb) {
        if (asFrame) {
            this.setFrame(x, y, xa, xb);
        } else {
            // A center of (10, 20) with half extents 3 and 4 gives frame x = 7, y = 16, width 6,
            // height 8.
            this.setFrame(x - xa, y - xb, xa * 2, xb * 2);
        }
    }

    public Ellipse duplicate() {
        // Passes asFrame true, so the stored corner and size are copied as they are instead of
        // being read as a center with half extents.
        return new Ellipse(true, x, y, width, height);
    }

    @Override
    public PathShape copy() {
        return duplicate();
    }
}
