/*
 * A named skeleton at a level that holds its rigid bodies as RigidBody3 values. One constructor
 * takes ready-made bodies; the other converts a Skeleton's bodies plus extra RigidBody instances.
 * bodyMap indexes the bodies by label, and markDirty flags a change.
 */
package unnamed;

import garrovel.common.collection.BaseValueList;

public class Skeleton2 extends JsonModel
{
    public static final String TYPE_NAME = "OneSkeleton";

    public int id;
    public String name;
    public int level;

    public boolean dirty = false;

    public RigidBody3[] bodies;

    public Skeleton2(int id, String name, int level, RigidBody3... bodies)
    {
        this.id    = id;
        this.name  = name;
        this.level = level;
        // A new array, but it holds the same body objects that were passed in.
        this.bodies = new RigidBody3[bodies.length];
        for(int i=0; i<bodies.length; i++) {
            this.bodies[i] = bodies[i];
        }
    }

    public Skeleton2(Skeleton skeleton, int level, RigidBody... rigidBodies)
    {
        id    = skeleton.skeletonId;
        name  = skeleton.name;
        this.level = level;

        // Sized for the skeleton's bodies plus the extras; skeleton bodies fill the front and the
        // extras follow in argument order.
        bodies = new RigidBody3[skeleton.rigidBodies.count()+rigidBodies.length];
        int i=0;
        for(RigidBody body : skeleton.rigidBodies) {
            bodies[i++] = new RigidBody3(body);
        }
        for(int i2=0; i2<rigidBodies.length; i2++) {
            bodies[i++] = new RigidBody3(rigidBodies[i2]);
        }
    }

    public BaseValueList<RigidBody3> bodyMap()
    {
        // Capacity is at least 1; with no bodies the map is empty.
        BaseValueList<RigidBody3> map = new BaseValueList<>(bodies == null? 1 : bodies.length);
        if(bodies != null) {
            for(int i=0; i<bodies.length; i++) {
                map.put(bodies[i].label,bodies[i]);
            }
        }
        return map;
    }

    public boolean markDirty()
    {
        // Returns true only when the state was clean: the first call gives true, and later calls
        // give false until dirty is cleared.
        boolean wasClean = !dirty;
        dirty = true;
        return wasClean;
    }
}
