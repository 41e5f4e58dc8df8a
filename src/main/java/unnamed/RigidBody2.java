/*
 * Snapshot of one skeleton, holding its id, name, time span and one MarkerSample per rigid body
 * id. It can be turned into a MarkerPointMap to compare poses.
 */
package unnamed;

import garrovel.common.collection.EntryMap;

public class RigidBody2 {

    public int id = -1;
    public String name;
    public long startTime;
    public long endTime;
    public EntryMap<Integer, MarkerSample> samples = new EntryMap<>();

    public RigidBody2() {
        super();
    }

    public RigidBody2(Skeleton s) {
        this.id = s.skeletonId;
        this.name = s.name;
        for (RigidBody r : s.rigidBodies) {
            samples.put(r.rigidBodyId, new MarkerSample(r));
        }
    }

    public MarkerPointMap toPoints() {
        return fillPoints(null);
    }

    /**
     * The first pass adds every point so the second can look each one up by id. When a sample's
     * parentId matches another sample's id, the point's worldPosition becomes the parent's
     * position and its parentId becomes the parent's own parentId. Samples with no such parent
     * keep a null worldPosition, so squaredDelta gives 0 for them.
     */
    public MarkerPointMap fillPoints(MarkerPointMap fill) {
        if (fill == null) {
            fill = new MarkerPointMap();
        }
        for (MarkerSample m : samples) {
            fill.addPoint(m.id, m.position(), m.rotation());
        }
        for (MarkerSample m : samples) {
            MarkerSample parent = samples.get(m.parentId);
            if (parent != null) {
                fill.get(m.id).worldPosition = parent.position();
                fill.get(m.id).parentId = parent.parentId;
            }
        }
        return fill;
    }
}
