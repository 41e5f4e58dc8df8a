/*
 * Holds a marker's id, its parent's id, its local and world positions and its rotation, and
 * measures how far two such points differ.
 */
package unnamed;

import javafx.geometry.Point3D;

public class MarkerPoint {

    public int id;
    public int parentId;
    public Point3D localPosition;
    public Point3D worldPosition;
    public double[] rotation;

    public MarkerPoint() {
        super();
    }

    public MarkerPoint(int i, Point3D p, double[] rot) {
        this.id = i;
        this.localPosition = p;
        this.rotation = rot;
    }

    /**
     * Compares the world-minus-local offsets of both points and returns the squared length of
     * their difference. Offsets (1,0,0) and (0,2,0) give 1 + 4 = 5. If either world position is
     * null the result is 0, and otherwise both local positions must be set.
     */
    public double squaredDelta(MarkerPoint o) {
        if (worldPosition != null && o.worldPosition != null) {
            double dx = worldPosition.getX() - localPosition.getX() - o.worldPosition.getX() + o.localPosition.getX();
            double dy = worldPosition.getY() - localPosition.getY() - o.worldPosition.getY() + o.localPosition.getY();
            double dz = worldPosition.getZ() - localPosition.getZ() - o.worldPosition.getZ() + o.localPosition.getZ();
            return dx * dx + dy * dy + dz * dz;
        }
        return 0.0;
    }
}
