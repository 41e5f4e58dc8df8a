/*
 * Orders Boundable items right to left within a row: when hasOverlapY reports overlap, larger x
 * sorts first; otherwise smaller y sorts first, so rows still run top to bottom.
 */
package unnamed;

import java.util.Comparator;

import garrovel.common.interfaces.Boundable;

class RightToLeftComparator implements Comparator {
    final BoundableSorter owner;

    RightToLeftComparator(BoundableSorter owner) {
        this.owner = owner;
    }

    public int compareBounds(Boundable o1, Boundable o2) {
        Bounds3 o1Bounds = o1.bounds();
        Bounds3 o2Bounds = o2.bounds();
        // Example: in the same row, x of 40 against 10 returns -1, so the item at 40 comes first.
        return o1Bounds.hasOverlapY(o2Bounds) ? (o1Bounds.x < o2Bounds.x ? 1 : o1Bounds.x > o2Bounds.x ? -1 : 0) : (o1Bounds.y < o2Bounds.y ? -1 : o1Bounds.y > o2Bounds.y ? 1 : 0);
    }

    public int compare(Object o1, Object o2) {
        return compareBounds((Boundable)o1, (Boundable)o2);
    }
}
