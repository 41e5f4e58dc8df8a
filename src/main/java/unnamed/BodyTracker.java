/*
 * Collects RigidBody2 snapshots built from skeletons into a growable array and records one
 * MarkerInfo per rigid body id. addBody fills bodies and count together, so count is always the
 * number of stored entries. toJson and fromJson turn the whole object into JSON and back through
 * Json, and main reads one JSON file and writes it back out to another.
 */
package unnamed;

import garrovel.common.collection.EntryMap;

public class BodyTracker {

    public int limit = 120;
    public int count = 0;
    public EntryMap<Integer, MarkerInfo> markers = new EntryMap<>();
    public RigidBody2[] bodies;
    public int frameIndex = 0;

    public BodyTracker() {
        this(1000);
    }

    /**
     * size must be positive, because addBody grows the array by doubling and zero doubled stays
     * zero.
     */
    public BodyTracker(int size) {
        this.bodies = new RigidBody2[size];
    }

    /**
     * Each new body takes its startTime from the frame's owner and its endTime from the frame
     * number. When the array is full its length doubles, for example from 1000 to 2000, and the
     * old entries are copied across first.
     */
    public RigidBody2 addBody(Skeleton s, CaptureFrame frame) {
        RigidBody2 b = new RigidBody2(s);
        b.startTime = frame.owner.startTime;
        b.endTime = frame.frameNumber;
        if (count >= bodies.length) {
            RigidBody2[] newBodies = new RigidBody2[bodies.length * 2];
            System.arraycopy(bodies, 0, newBodies, 0, bodies.length);
            bodies = newBodies;
        }
        bodies[count] = b;
        count += 1;

        // store new markers
        for (RigidBody r : s.rigidBodies) {
            // Only the first body that carries a given rigid body id registers its MarkerInfo, so
            // later duplicates leave the entry unchanged.
            if (!markers.has(r.rigidBodyId)) {
                markers.put(r.rigidBodyId, new MarkerInfo(r));
            }
        }
        return b;
    }

    public String toJson() {
        return Json.toJson(this, false, true);
    }

    public static BodyTracker fromJson(String json) {
        return Json.fromJson(json, BodyTracker.class);
    }

    public static void main(String... args) {
        String json = FileRef.of("Motive_2020-03-03_13h20.json").readText();
        BodyTracker t = BodyTracker.fromJson(json);
        FileIO.write(FileRef.of("bou.json"), t.toJson());
    }
}
