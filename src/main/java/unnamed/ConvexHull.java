package unnamed;

import java.awt.Point;

import garrovel.common.collection.DocumentList;

/**
 * The convex hull of points, by the monotone chain.
 */
class ConvexHull {
    /**
     * The corners of the hull, counter-clockwise on screen from the leftmost point; the points
     * must be sorted by x, then y (see PointOrder).
     */
    static DocumentList<Point> hull(DocumentList<Point> sorted) {
        int n = sorted.size();
        // 2n slots hold both chains: the lower takes at most n points, the upper at most n more.
        Point[] h = new Point[2 * n];
        int k = 0;
        for (int i = 0; i < n; i++) { // lower chain
            while (k >= 2 && cross(h[k - 2], h[k - 1], sorted.get(i)) <= 0) k--;
            h[k++] = sorted.get(i);
        }
        // Starting from k + 1 keeps the upper chain from popping the points of the lower one.
        for (int i = n - 2, lower = k + 1; i >= 0; i--) { // upper chain
            while (k >= lower && cross(h[k - 2], h[k - 1], sorted.get(i)) <= 0) k--;
            h[k++] = sorted.get(i);
        }
        DocumentList<Point> out = new DocumentList<>();
        // The last point repeats the first and is dropped; one point is kept as it is, and no
        // points give an empty list.
        for (int i = 0; i < (n > 1 ? k - 1 : k); i++) out.add(h[i]);
        return out;
    }

    private static long cross(Point o, Point a, Point b) {
        // Long products keep large coordinates from overflowing int.
        return (long) (a.x - o.x) * (b.y - o.y) - (long) (a.y - o.y) * (b.x - o.x);
    }
}
