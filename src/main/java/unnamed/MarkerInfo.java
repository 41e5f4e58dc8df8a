/*
 * Stores a rigid body's id, its name, and its instance index under the name type.
 */
package unnamed;

public class MarkerInfo {

    public int id = -1;
    public String name;
    public int type;

    public MarkerInfo() {
        super();
    }

    public MarkerInfo(RigidBody r) {
        this.id = r.rigidBodyId;
        this.name = r.name;
        this.type = r.instanceIndex;
    }
}
