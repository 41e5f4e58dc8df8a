/*
 * Orders Boundable items for left-to-right reading: items whose vertical extents overlap, as
 * hasOverlapY reports, sort by x ascending, and other items sort by y ascending.
 */
package unnamed;

import java.util.Comparator;

import garrovel.common.interfaces.Boundable;

class LeftToRightComparator implements Comparator {
    final BoundableSorter owner;

    LeftToRightComparator(BoundableSorter owner) {
        this.owner = owner;
    }
    public int compareBounds(Boundable o1, Boundable o2) {
        Bounds3 o1Bounds = o1.bounds();
        Bounds3 o2Bounds = o2.bounds();
        return o1Bounds.hasOverlapY(o2Bounds) ? (o1Bounds.x < o2Bounds.x ? -1 : o1Bounds.x > o2Bounds.x ? 1 : 0) : (o1Bounds.y < o2Bounds.y ? -1 : o1Bounds.y > o2Bounds.y ? 1 : 0);
    }

    /**
     * Both arguments are cast, so a non-Boundable element throws ClassCastException.
     */
    public int compare(Object o1, Object o2) {
        return compareBounds((Boundable)o1, (Boundable)o2);
    }
}
