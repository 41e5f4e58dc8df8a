package unnamed;

import java.awt.Point;
import java.util.Comparator;

/**
 * Points arranged in increasing order by x - coord
 * and then y - coord.
 */
class PointOrder implements Comparator {
    public int comparePoints(Point p1, Point p2) {
        // The subtraction can overflow when coordinates are far apart in magnitude.
        int xdiff = p1.x - p2.x;
        if (xdiff != 0)
            return xdiff;
        else return p1.y - p2.y;
    }

    @Override
    public int compare(Object p1, Object p2) {
        return comparePoints((Point) p1, (Point) p2);
    }
}
