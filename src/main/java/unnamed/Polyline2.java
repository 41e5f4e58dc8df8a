/*
 * Mutable polyline of float points, held in one interleaved coordinate array. Constructors build
 * it from floats, doubles or points. Append, removal and split swap in a new array on this object.
 * Translate, shift, offset, two-factor scale, divide, reflectY and transform return new polylines
 * and leave this one unchanged. The min and max scans supply the Range2D bounds.
 */
package unnamed;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

import garrovel.common.Decimals;
import garrovel.common.interfaces.Range2D;

// Polyline stored as interleaved x, y coordinates.
public class Polyline2 implements Range2D {
    /**
     * Point m sits at indices 2m and 2m+1, so size() is length / 2. The array is replaced by a new
     * one on every append, removal or split.
     */
    private float[] coords;

    public Polyline2(int size) {
        coords = new float[size * 2];
    }

    public Polyline2(float[] data) {
        this(data.length / 2);
        System.arraycopy(data, 0, coords, 0, data.length);
    }

    /**
     * With copy false, the caller's array is used directly, so later writes through either side
     * show up in both.
     */
    public Polyline2(float[] data, boolean copy) {
        if (copy) {
            coords = new float[data.length];
            System.arraycopy(data, 0, coords, 0, data.length);
        } else {
            coords = data;
        }
    }

    /**
     * Each double is narrowed to float; for example, Polyline2(1, 2, 3, 4) holds the points (1,2)
     * and (3,4).
     */
    public Polyline2(double... data) {
        this(data.length / 2);
        for (int i = 0; i < data.length; i = i + 1) {
            coords[i] = (float) data[i];
        }
    }

    public Polyline2(VectorPoint[] pts) {
        this(pts.length);
        for (int i = 0; i < pts.length; i = i + 1) {
            coords[2 * i] = pts[i].floatX();
            coords[2 * i + 1] = pts[i].floatY();
        }
    }

    /**
     * Direction in radians from the first point to the last, in the range -π to π; inner points
     * play no part.
     */
    public double angle() {
        return Math.atan2(endY() - startY(), endX() - startX());
    }

    public VectorPoint pointAt(int m) {
        return new VectorPoint(coords[m * 2], coords[m * 2 + 1]);
    }

    /**
     * Indices may repeat or come in any order; subset(2, 0) gives point 2 followed by point 0.
     */
    public Polyline2 subset(int... index) {
        Polyline2 polyline2 = new Polyline2(index.length);
        for (int i = 0; i < index.length; i = i + 1) {
            polyline2.coords[i * 2] = coords[index[i] * 2];
            polyline2.coords[i * 2 + 1] = coords[index[i] * 2 + 1];
        }
        return polyline2;
    }

    public void setX(int m, float x) {
        coords[m * 2] = x;
    }

    public void setY(int m, float y) {
        coords[m * 2 + 1] = y;
    }

    public void setPoint(int m, float x, float y) {
        coords[m * 2] = x;
        coords[m * 2 + 1] = y;
    }

    public void setPoint(int m, double x, double y) {
        setPoint(m, (float)x, (float)y);
    }

    public void setPoint(int m, VectorPoint vectorPoint) {
        setPoint(m, vectorPoint.x, vectorPoint.y);
    }

    /**
     * Returns the live array, not a copy, as getData and getArray also do. Writes through it
     * change this polyline, and after any append, removal or split the held array no longer
     * belongs to this polyline.
     */
    public float[] getCoords() {
        return coords;
    }

    public float[] getData() {
        return coords;
    }

    public float[] getArray() {
        return coords;
    }

    /**
     * Reallocates an array two slots longer and copies into it, so each call costs time in
     * proportion to size. Returns this so calls can be chained.
     */
    public Polyline2 append(double newX, double newY) {
        float[] temp = coords;
        coords = new float[coords.length + 2];
        System.arraycopy(temp, 0, coords, 0, temp.length);
        coords[coords.length - 2] = (float)newX;
        coords[coords.length - 1] = (float)newY;
        return this;
    }

    /**
     * The other polyline's points follow this one's; only this polyline is changed.
     */
    public Polyline2 appendAll(Polyline2 polyline2) {
        float[] temp = coords;
        coords = new float[coords.length + polyline2.coords.length];
        System.arraycopy(temp, 0, coords, 0, temp.length);
        System.arraycopy(polyline2.coords, 0, coords, temp.length, polyline2.coords.length);
        return this;
    }


    public Polyline2 append(Point2D pt) {
        return append(pt.getX(), pt.getY());
    }

    public Polyline2 translate(double dx, double dy) {
        Polyline2 copy = new Polyline2(size());
        for (int i = 0; i < coords.length; i = i + 2) {
            copy.coords[i] = coords[i] + (float) (dx);
            copy.coords[i + 1] = coords[i + 1] + (float) (dy);
        }
        return copy;
    }

    public Polyline2 translate(Point2D shift) {
        return translate(shift.getX(), shift.getY());
    }

    /**
     * Subtracts the offset, the opposite of translate; shift(1, 2) moves (5, 5) to (4, 3).
     */
    public Polyline2 shift(double dx, double dy) {
        Polyline2 copy = new Polyline2(size());
        for (int i = 0; i < coords.length; i = i + 2) {
            copy.coords[i] = coords[i] - (float) (dx);
            copy.coords[i + 1] = coords[i + 1] - (float) (dy);
        }
        return copy;
    }

    public Polyline2 shift(Point2D shift) {
        return shift(shift.getX(), shift.getY());
    }

    public VectorPoint getPoint(int m) {
        return new VectorPoint(coords[2*m], coords[2*m + 1]);
    }

    public float xAt(int m) {
        return coords[2*m];
    }

    public float yAt(int m) {
        return coords[2 * m + 1];
    }

    public VectorPoint lastEdge() {
        return edge(size() - 1);
    }

    public VectorPoint firstEdge() {
        return edge(0);
    }

    /**
     * Vector from point m-1 to point m, so edges are numbered by the point they end at. With
     * points (0,0) and (3,4), edge(1) is (3,4).
     */
    public VectorPoint edge(int m) {
        VectorPoint pt1 = getPoint(m);
        VectorPoint pt0 = getPoint(m - 1);
        return new VectorPoint(pt1.x - pt0.x, pt1.y - pt0.y);
    }

    public float lastDx() {
        return dxAt(size() - 1);
    }
    public float firstDx() {
        return dxAt(0);
    }
    public float lastDy() {
        return dyAt(size() - 1);
    }

    public float firstDy() {
        return dyAt(0);
    }

    /**
     * Uses the same numbering as edge: the change in x from point m-1 to point m.
     */
    public float dxAt(int m) {
        return coords[2 * m] - coords[2 * (m - 1)];
    }

    public float dyAt(int m) {
        return coords[2 * m + 1] - coords[2 * (m - 1) + 1];
    }

    /**
     * Midpoint x of the edge that ends at point m; x values 2 and 6 give 4.
     */
    public float midXAt(int m) {
        return (coords[2 * m] + coords[2 * (m - 1)]) / 2;
    }

    public float midYAt(int m) {
        return (coords[2 * m + 1] + coords[2 * (m - 1) + 1]) / 2;
    }

    /**
     * Index 0 goes to removeFirst, and any index at or past the last point goes to removeLast.
     * Otherwise the pairs before m are copied as they are and the pairs after m move down two
     * slots. With four points, removeAt(1) gives m = 2, keeps coords 0 and 1, moves old coords
     * 4..7 to 2..5, and returns the old point 1.
     */
    public VectorPoint removeAt(int index) {
        int m = index * 2;
        if (m == 0) {
            return removeFirst();
        }
        if (m >= coords.length - 2) {
            return removeLast();
        }

        float[] temp = coords;
        coords = new float[temp.length - 2];
        for (int i = 0; i< m; i = i + 2) {
            coords[i] = temp[i];
            coords[i + 1] = temp[i + 1];
        }
        for (int i = m; i < coords.length; i = i + 2) {
            coords[i] = temp[i + 2];
            coords[i + 1] = temp[i + 3];
        }
        return new VectorPoint(temp[m], temp[m + 1]);
    }

    /**
     * On an empty polyline the new array length would be -2, so Java throws
     * NegativeArraySizeException; the same holds for removeLast.
     */
    public VectorPoint removeFirst() {
        float[] temp = coords;
        coords = new float[temp.length - 2];
        System.arraycopy(temp, 2, coords, 0, temp.length - 2);
        return new VectorPoint(temp[0], temp[1]);
    }

    public VectorPoint removeLast() {
        float[] temp = coords;
        coords = new float[temp.length - 2];
        System.arraycopy(temp, 0, coords, 0, temp.length - 2);
        return new VectorPoint(temp[temp.length - 2], temp[temp.length - 1]);
    }

    public float firstX() {
        return coords[0];
    }

    public float firstY() {
        return coords[1];
    }

    public VectorPoint[] toPoints() {
        VectorPoint[] p = new VectorPoint[coords.length / 2];
        for (int i = 0; i < p.length; i = i + 1) {
            p[i] = new VectorPoint(coords[2 * i], coords[2 * i + 1]);
        }
        return p;
    }

    /**
     * Signed change from the first point to the last, not the bounding-box width, so it can be
     * negative; extent() gives the box size.
     */
    public float width() {
        return endX() - startX();
    }

    public float height() {
        return endY() - startY();
    }

    public float startX() {
        return coords[0];
    }

    public float startY() {
        return coords[1];
    }

    public float endX() {
        return coords[coords.length - 2];
    }

    public float endY() {
        return coords[coords.length - 1];
    }

    public VectorPoint endPoint() {
        return new VectorPoint(endX(), endY());
    }

    public VectorPoint startPoint() {
        return new VectorPoint(startX(), startY());
    }

    /** The line from the first point to the last. */
    public garrovel.common.fx.shapes.FxLine toFxLine() {
        return new garrovel.common.fx.shapes.FxLine(startX(), startY(), endX(), endY());
    }

    /** The part of this line's width that r spans too, 0 to 1. */
    public double overlap(Range2D r) {
        // With this x range 0..10 and r spanning 5..20, o = 10 - 5 = 5 and w = 10, so the result
        // is 0.5. Ranges that only touch or lie apart give 0.
        double o = Math.min(maxX(), r.maxX()) - Math.max(minX(), r.minX()), w = maxX() - minX();
        return o <= 0 ? 0 : w > 0 ? o / w : 1;
    }

    /**
     * Returns points 0 to m and keeps points m to the end, so point m ends up in both. With five
     * points, split(2) returns 0, 1, 2 and leaves 2, 3, 4 here.
     */
    public Polyline2 split(int m) {
        float[] temp0 = new float[2 * m + 2];
        System.arraycopy(coords, 0, temp0, 0, temp0.length);
        Polyline2 polyline2 = new Polyline2(temp0, false);
        float[] temp1 = new float[coords.length - 2 * m];
        System.arraycopy(coords, 2*m, temp1, 0, temp1.length);
        coords = temp1;

        return polyline2;
    }

    public int size() {
        return coords.length / 2;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * The new array is handed over with copy false, so nothing is copied a second time; clone
     * returns this same copy.
     */
    public Polyline2 copy() {
        float[] temp = new float[coords.length];
        System.arraycopy(coords, 0, temp, 0, coords.length);
        return new Polyline2(temp, false);
    }

    public Polyline2 scale(double sX) {
        return AffineMatrix.scaling(sX).transform(this);

    }

    public Polyline2 transform(AffineTransform affineTransform) {
        // The float[] constructor copies the array, so the transform runs in place on the copy and
        // this polyline is unchanged.
        Polyline2 p = new Polyline2(coords);
        affineTransform.transform(p.coords, 0, p.coords, 0, p.coords.length / 2);
        return p;
    }

    public Polyline2 translate(VectorPoint v) {
        return offset(v.x, v.y);
    }

    /**
     * Gives the same result as translate(dx, dy): both add the offset to every point in a new
     * polyline.
     */
    public Polyline2 offset(double dx, double dy) {
        Polyline2 p = new Polyline2(size());
        for (int i = 0; i < coords.length; i = i + 2) {
            p.coords[i] = coords[i] + (float)dx;
            p.coords[i + 1] = coords[i + 1] + (float)dy;
        }
        return p;
    }

    public Polyline2 scale(double sX, double sY) {
        Polyline2 p = new Polyline2(size());
        for (int i = 0; i < coords.length; i = i + 2) {
            p.coords[i] = coords[i] * (float)sX;
            p.coords[i + 1] = coords[i + 1] * (float)sY;
        }
        return p;
    }


    /**
     * Division is done in float, so a zero factor gives infinities or NaN rather than an
     * exception.
     */
    public Polyline2 divide(double sX, double sY) {
        Polyline2 p = new Polyline2(size());
        for (int i = 0; i < coords.length; i = i + 2) {
            p.coords[i] = coords[i] / (float)sX;
            p.coords[i + 1] = coords[i + 1] / (float)sY;
        }
        return p;
    }

    /**
     * Maps y to r - y, mirroring about the line y = r / 2; with r = 10, y = 3 becomes 7.
     */
    public Polyline2 reflectY(double r) {
        Polyline2 p = new Polyline2(size());
        for (int i = 0; i < coords.length; i = i + 2) {
            p.coords[i] = coords[i];
            p.coords[i + 1] = (float)r - coords[i + 1];
        }
        return p;
    }

    public Polyline2 scaleUniform(double s) {
        return scale(s, s);
    }

    public Polyline2 divide(double s) {
        return divide(s, s);
    }

    /**
     * One vector for each consecutive pair, size() - 1 in all; a single point gives an empty
     * array.
     */
    public VectorPoint[] edgeVectors() {
        VectorPoint[] edgeVectors = new VectorPoint[coords.length / 2 - 1];
        for (int i = 0; i < edgeVectors.length; i = i + 1) {
            edgeVectors[i] = new VectorPoint(coords[2 * i + 2] - coords[2 * i],
                coords[2 * i + 3] - coords[2 * i + 1]);
        }
        return edgeVectors;
    }

    public float[] dxs() {
        float[] dxs = new float[coords.length / 2 - 1];
        for (int i = 0; i < dxs.length; i = i + 1) {
            dxs[i] = coords[2 * i + 2] - coords[2 * i];
        }
        return dxs;
    }

    public float[] dys() {
        float[] dys = new float[coords.length / 2 - 1];
        for (int i = 0; i < dys.length; i = i + 1) {
            dys[i] = coords[2 * i + 3] - coords[2 * i + 1];
        }
        return dys;
    }

    /**
     * Width and height of the bounding box, taken from the min and max corners; an empty polyline
     * gives (0, 0).
     */
    public VectorPoint extent() {
        if (size() == 0) {
            return new VectorPoint(0.0, 0.0);
        } else {
            VectorPoint min = minPoint();
            VectorPoint max = maxPoint();
            return new VectorPoint(max.getX() - min.getX(), max.getY() - min.getY());
        }
    }

    public VectorPoint minPoint() {
        return new VectorPoint(minX(), minY());
    }



    public VectorPoint maxPoint() {
        return new VectorPoint(maxX(), maxY());
    }

    @Override
    public float minX() {
        // Starts from the first x, or 0 when empty, then checks every second slot from index 2.
        // The y scans work the same way, starting at indices 1 and 3.
        float min = coords.length > 0 ? coords[0] : 0;
        for (int i = 2; i < coords.length; i = i + 2) {
            if (coords[i] < min) min = coords[i];
        }
        return min;
    }

    @Override
    public float minY() {
        float min = coords.length > 1 ? coords[1] : 0;
        for (int i = 3; i < coords.length; i = i + 2) {
            if (coords[i] < min) min = coords[i];
        }
        return min;
    }

    @Override
    public float maxX() {
        float max = coords.length > 0 ? coords[0] : 0;
        for (int i = 2; i < coords.length; i = i + 2) {
            if (coords[i] > max) max = coords[i];
        }
        return max;
    }

    @Override
    public float maxY() {
        float max = coords.length > 1 ? coords[1] : 0;
        for (int i = 3; i < coords.length; i = i + 2) {
            if (coords[i] > max) max = coords[i];
        }
        return max;
    }

    /**
     * Joins each pair of consecutive points, giving size() - 1 segments.
     */
    public LineSegment[] segments() {
        LineSegment[] p = new LineSegment[coords.length / 2 - 1];
        for (int i = 0; i < p.length; i = i + 1) {
            p[i] = new LineSegment(coords[2 * i], coords[2 * i + 1], coords[2 * i + 2], coords[2 * i + 3]);
        }
        return p;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("[");
        for (int i = 0; i < coords.length; i = i + 2) {
            s.append(Decimals.format(coords[i], 3)).append(',')
             .append(Decimals.format(coords[i + 1], 3)).append(',');
        }
        // Drops the trailing comma. With no points the last character is [, so the result is [].
        if (s.charAt(s.length() - 1) == ',') {
            s.deleteCharAt(s.length() - 1);
        }
        s.append("]");
        return s.toString();
    }

    // Lists only the rounded x coordinates.
    public String toRoundedString() {
        StringBuilder s = new StringBuilder();
        s.append("[");
        for (int i = 0; i < coords.length; i = i + 2) {
            s.append(Math.round(coords[i])).append(',');
        }
        if (s.charAt(s.length() - 1) == ',') {
            s.deleteCharAt(s.length() - 1);
        }
        s.append("]");
        return s.toString();
    }
}
