/*
 * Point2 extended with a body index, a parent index and a rotation matrix held as floats.
 */
package unnamed;

import garrovel.common.collection.ArrayUtils;

public class RigidBody3 extends Point2 implements Point32
{
    public static final String TYPE_NAME2 = "OneRigidBody";

    public int index;
    public int parent;
    public float[] matrix;

    public RigidBody3()
    {
    }

    public RigidBody3(int index, int parent, Point32 point)
    {
        this.index  = index;
        this.parent = parent;
        set(point);
    }

    /**
     * Built from a RigidBody: rigidBodyId becomes index, instanceIndex becomes parent, name
     * becomes the label, and the marker supplies the position.
     */
    public RigidBody3(RigidBody s)
    {
        index  = s.rigidBodyId;
        parent = s.instanceIndex;
        label  = s.name;
        set(s.marker);
        matrix = ArrayUtils.toFloats(s.getRotation());
    }
}
