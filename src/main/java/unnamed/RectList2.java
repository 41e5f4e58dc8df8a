/*
 * A list of LineSegment values with chainable operations. The filter and take methods build new
 * lists and leave this one unchanged, while the sort methods reorder this list in place and mostly
 * return it. mergeAdjacent rebuilds the list by joining nearby horizontal or vertical segments.
 */
package unnamed;

import java.util.Collections;

import garrovel.common.collection.DocumentList;
import garrovel.common.collection.TextBuilder;
import garrovel.common.xml.NumberParser;

public class RectList2 extends DocumentList<LineSegment> {

    public RectList2() {}

    public RectList2(LineSegment[] rects) { appendItems(rects); }

    /**
     * Drains this list into rects2 one segment at a time. Each taken segment r is already stored
     * in rects2, so merging others into it changes the stored segment. The scan restarts after
     * each merge until nothing else qualifies. At the end this list is empty and is refilled from
     * rects2 in first-seen order.
     */
    public RectList2 mergeAdjacent(double maxGap,double tolerance) {
        RectList2 rects2 = new RectList2();
        while (isPopulated()) {
            LineSegment r = removeFirst();
            rects2.add(r);
            // null when the segment is neither horizontal nor vertical
            Boolean hv = r.isHorizontal(tolerance) ? Boolean.TRUE : (r.isVertical(tolerance) ? Boolean.FALSE : null);
            if (hv != null) {
                LineSegment r2 = null;
                do {
                    r2 = null;
                    // Only finds a candidate here; removal happens after the loop ends, so the
                    // list is not changed while it is being iterated.
                    for (LineSegment r3 : this) {
                        // && binds tighter than ||, so each line is one orientation's test; both
                        // need the gap on each axis to be at most maxGap.
                        if (hv && r3.isHorizontal(tolerance) && r.xGap(r3) <= maxGap && r.yGap(r3) <= maxGap ||  // horiz
                        !hv && r3.isVertical(tolerance) && r.yGap(r3) <= maxGap && r.xGap(r3) <= maxGap)   // vert
                        {
                            r2 = r3;
                            break;
                        }
                    }
                    if (r2 != null) {
                        // The second argument is true when r is vertical.
                        r.merge(r2,!hv);
                        remove(r2);
                    }
                } while (r2 != null);
            }
        }
        addAll(rects2);
        return this;
    }

    public RectList2 addRect(double x,double y,double x2,double y2) {
        add(new LineSegment(x,y,x2,y2));
        return this;
    }

    public LineSegment[] toRectArray() { return toArray(new LineSegment[0]); }

    public static RectList2 of(LineSegment[] points) { return new RectList2(points); }

    public RectList2 filterDiagonalAtLeast(double diagonal) {
        // Squaring lets the test use diagonalSquared without a square root: a limit of 5 compares
        // against 25.
        diagonal *= diagonal;
        RectList2 rects = new RectList2();
        for (LineSegment r : this) {
            if (r.diagonalSquared() >= diagonal)
                rects.add(r);
        }
        return rects;
    }

    public RectList2 filterDiagonalAtMost(double diagonal) {
        diagonal *= diagonal;
        RectList2 rects = new RectList2();
        for (LineSegment r : this) {
            if (r.diagonalSquared() <= diagonal)
                rects.add(r);
        }
        return rects;
    }

    public RectList2 filterMinYAtLeast(double top) {
        RectList2 rects = new RectList2();
        for (LineSegment r : this) {
            if (r.minY() >= top)
                rects.add(r);
        }
        return rects;
    }

    public RectList2 filterMaxYAtMost(double bottom) {
        RectList2 rects = new RectList2();
        for (LineSegment r : this) {
            if (r.maxY() <= bottom)
                rects.add(r);
        }
        return rects;
    }

    public RectList2 filterMinXAtLeast(double left) {
        RectList2 rects = new RectList2();
        for (LineSegment r : this) {
            if (r.minX() >= left)
                rects.add(r);
        }
        return rects;
    }

    public RectList2 filterMaxXAtMost(double right) {
        RectList2 rects = new RectList2();
        for (LineSegment r : this) {
            if (r.maxX() <= right)
                rects.add(r);
        }
        return rects;
    }

    /**
     * Both ends must lie in the range, so with left=0 and right=100 a segment spanning x 90..110
     * is dropped.
     */
    public RectList2 filterXRange(double left,double right) {
        RectList2 rects = new RectList2();
        for (LineSegment r : this) {
            if (r.minX() >= left && r.maxX() <= right)
                rects.add(r);
        }
        return rects;
    }

    public RectList2 filterYRange(double top,double bottom) {
        RectList2 rects = new RectList2();
        for (LineSegment r : this) {
            if (r.minY() >= top && r.maxY() <= bottom)
                rects.add(r);
        }
        return rects;
    }

    /**
     * Keeps the first n segments in current order and stops iterating once full; n of zero or less
     * yields an empty list.
     */
    public RectList2 take(int n) {
        RectList2 rects = new RectList2();
        for (LineSegment r : this) {
            if (rects.size() < n)
                rects.add(r);
            else
                return rects;
        }
        return rects;
    }

    public RectList2 sortByDiagonalAsc() {
        // Float.compare orders NaN after every number and -0.0 before 0.0.
        Collections.sort(this,(r1,r2) -> Float.compare(r1.diagonalSquared(),r2.diagonalSquared()));
        return this;
    }

    public RectList2 sortByDiagonalDesc() {
        Collections.sort(this,(r1,r2) -> Float.compare(r2.diagonalSquared(),r1.diagonalSquared()));
        return this;
    }

    /**
     * true sorts ascending, false descending; the same holds for sortByX and sortByY.
     */
    public RectList2 sortByDiagonal(boolean order) { return order ? sortByDiagonalAsc() : sortByDiagonalDesc(); }

    public RectList2 sortByXAsc() {
        // Keys on the x1 endpoint, not minX, so a segment whose x1 is greater than x2 sorts by
        // that larger value.
        Collections.sort(this,(r1,r2) -> Float.compare(r1.x1,r2.x1));
        return this;
    }

    public RectList2 sortByXDesc() {
        Collections.sort(this,(r1,r2) -> Float.compare(r2.x1,r1.x1));
        return this;
    }

    public RectList2 sortByX(boolean order) { return order ? sortByXAsc() : sortByXDesc(); }

    public RectList2 sortByYAsc() {
        Collections.sort(this,(r1,r2) -> Float.compare(r1.y1,r2.y1));
        return this;
    }

    public RectList2 sortByYDesc() {
        Collections.sort(this,(r1,r2) -> Float.compare(r2.y1,r1.y1));
        return this;
    }

    public RectList2 sortByY(boolean order) { return order ? sortByYAsc() : sortByYDesc(); }

    public void sortByLeadingEdge(boolean horiz) {
        // Keys on minX for horizontal ordering and on minY otherwise; unlike the other sorts it
        // returns nothing.
        Collections.sort(this,(r1,r2) -> NumberParser.compare(horiz ? r1.minX() : r1.minY(),horiz ? r2.minX() : r2.minY(),true));
    }

    public String toString() {
        TextBuilder buf = new TextBuilder();
        for (LineSegment r : this) {
            // Writes each segment as [x y width height] with values rounded to the nearest integer
            // and a trailing space, e.g. minX 3.6 prints as 4.
            buf.append("["+Math.round(r.minX())+" "+Math.round(r.minY())+" "+Math.round(r.width())+" "+Math.round(r.height())+"] ");
        }
        return buf.toString();
    }

}
