/*
 * Flattens a rigid body's marker into a seven-value pose, keyed by the body id, with parentId
 * taken from the instance index.
 */
package unnamed;

import javafx.geometry.Point3D;

public class MarkerSample {

    public int id = -1;
    public int parentId = -1;
    public double[] pose;                                       // x, y, z followed by 4 rotation values

    public MarkerSample() {
        super();
    }

    public MarkerSample(RigidBody r) {
        this.id = r.rigidBodyId;
        this.parentId = r.instanceIndex;
        this.pose = new double[7];
        this.pose[0] = r.marker.x;
        this.pose[1] = r.marker.y;
        this.pose[2] = r.marker.z;
        // The rotation is copied only when it has exactly four values; otherwise pose[3] to
        // pose[6] stay 0.
        if (r.marker.rotation != null && r.marker.rotation.length == 4) {
            this.pose[3] = r.marker.rotation[0];
            this.pose[4] = r.marker.rotation[1];
            this.pose[5] = r.marker.rotation[2];
            this.pose[6] = r.marker.rotation[3];
        }
    }

    public Point3D position() {
        return new Point3D(pose[0], pose[1], pose[2]);
    }

    /**
     * Both accessors need pose to have seven values, which only the RigidBody constructor sets up;
     * the no-argument constructor leaves pose null.
     */
    public double[] rotation() {
        return new double[]{pose[3], pose[4], pose[5], pose[6]};
    }
}
