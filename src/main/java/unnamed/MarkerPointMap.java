/*
 * Maps marker ids to MarkerPoints and sums squared differences against another map.
 */
package unnamed;

import javafx.geometry.Point3D;

import garrovel.common.collection.EntryMap;

public class MarkerPointMap extends EntryMap<Integer, MarkerPoint> {

    public MarkerPoint addPoint(int i, Point3D p, double[] rot) {
        MarkerPoint mp = new MarkerPoint(i, p, rot);
        put(i, mp);
        return mp;
    }

    /**
     * Only ids present in both maps contribute; unmatched points are ignored, so maps with no
     * shared id give 0.
     */
    public double totalDistance(MarkerPointMap o) {
        MarkerPoint m2;
        double total = 0.0;
        for (MarkerPoint m1 : this) {
            if ((m2 = o.get(m1.id)) != null) {
                total += m1.squaredDelta(m2);
            }
        }
        return total;
    }
}
