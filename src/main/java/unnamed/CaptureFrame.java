/*
 * Holds one frame of motion-capture state: a pool of markers with a count of slots in use, tree
 * roots for skeletons, rigid bodies, marker sets, force plates, devices and cameras, and timing
 * flags. Callers call tick once per frame to refresh now, the due flags and the measured frame
 * rate. They then query or filter markers through methods that look only at the first markerCount
 * slots. Filtering masks markers in place instead of removing them, so the queries that skip
 * masked markers see the result. markersById is a separate index that matches the array only after
 * rebuildIndex.
 */
package unnamed;

import javafx.scene.control.CheckBox;

public class CaptureFrame {
    public Playback owner;

    public int frameNumber;
    public int frameRate;
    public int processedCount;
    public int expectedCount;
    public int unusedCount;
    public int unlabeledCount;

    public TreeNode<Skeleton> skeletons = new TreeNode<>("Skeletons");
    public TreeNode<RigidBody> rigidBodies = new TreeNode<>("RigidBodies");
    public TreeNode<MarkerSet> markerSets = new TreeNode<>("MarkerSets");
    public TreeNode<ForcePlateData> forcePlates = new TreeNode<>("ForcePlates");
    public TreeNode<DeviceDataBuffer> devices = new TreeNode<>("DevicesData");
    public TreeNode<CameraData> cameras = new TreeNode<>("CamerasData");

    /**
     * Pool of reusable markers; slots at or past markerCount can hold stale data, so loops are
     * bounded by markerCount rather than markers.length.
     */
    public Marker2[] markers = new Marker2[0];
    /**
     * Id lookup filled only by rebuildIndex; it no longer matches the array once markers change,
     * until that is called again.
     */
    public garrovel.common.collection.EntryMap<Integer, Marker2> markersById = new garrovel.common.collection.EntryMap<>();

    /**
     * Frames counted in the current rate window of tick; set back to 0 when the window closes.
     */
    public int framesSinceRate;
    private long rateWindowStart;

    private long last25msTick;
    private long last50msTick;
    private long last100msTick;
    private long last500msTick;
    private long last1000msTick;
    private long last5000msTick;
    public long now;
    public double threshold;
    public int skeletonLimit;
    public int maskedCount;
    public int visibleCount;
    /**
     * Number of leading pool slots in use; set by ensureCapacity and kept within 0..10000 by
     * clampCount.
     */
    public int markerCount;

    public boolean due25ms;
    public boolean due50ms;
    public boolean due100ms;
    public boolean due500ms;
    public boolean due1000ms;
    public boolean due5000ms;
    /** Set on the last frame of a recording that plays back. */
    public boolean isLastFrame;
    public boolean sampleEnabled;
    public boolean sampleReady;

    public CaptureFrame(Playback playback, int frameRate) {
        owner = playback;
        this.frameRate = frameRate;
        // Pre-allocates 1000 markers, so markerCount starts at 1000, not 0.
        ensureCapacity(1000);
        // All due flags start true, so work gated on them runs even on a frame read before tick is
        // first called.
        due5000ms = true;
        due1000ms = true;
        due500ms = true;
        due100ms = true;
        due50ms = true;
        due25ms = true;
    }

    public void clearCollections() {
        skeletons.clearChildren();
        rigidBodies.clearChildren();
        markerSets.clearChildren();
        forcePlates.clearChildren();
        devices.clearChildren();
        cameras.clearChildren();
    }

    public void tick(boolean b_countRate) {
        now = System.currentTimeMillis();
        // each longer period is only checked when the shorter one has fired
        if (due25ms = now - last25msTick >= 25) {
            last25msTick = now;
        }
        if (due50ms = due25ms && now - last50msTick >= 50) {
            last50msTick = now;
        }
        if (due100ms = due50ms && now - last100msTick >= 100) {
            last100msTick = now;
        }
        if (due500ms = due100ms && now - last500msTick >= 500) {
            last500msTick = now;
        }
        if (due1000ms = due500ms && now - last1000msTick >= 1000) {
            last1000msTick = now;
        }
        if (due5000ms = due1000ms && now - last5000msTick >= 5000) {
            last5000msTick = now;
        }
        // A window closes once it has counted more frames than the current rate. For example, 121
        // frames at rate 120 spanning 1000 ms give a new rate of round(1000*121/1000) = 121, and a
        // new window starts at now.
        if (b_countRate) {
            if (framesSinceRate > frameRate) {
                // Skips the update for a zero-length window, which would divide by a zero span.
                if (now - rateWindowStart > 0) {
                    double fps = (double) (1000 * framesSinceRate) / (now - rateWindowStart);
                    frameRate = (int) Math.round(fps);
                }
                framesSinceRate = 0;
                rateWindowStart = now;
            }
            // The frame that closes a window becomes the first frame counted in the next one.
            framesSinceRate++;
        }
    }

    /**
     * Rebuilds the id index from the markers in use; call it after the markers are refilled and
     * before markerById.
     */
    public void rebuildIndex() {
        markersById.clear();
        for (int i = 0; i < markerCount; i++) {
            markersById.put(markers[i].markerId, markers[i]);
        }
    }

    /**
     * Returns a view node whose children are this frame's six collection roots.
     */
    public TreeNode createObjectTree() {
        return new CaptureTree(this, "MotiveObjects");
    }

    /**
     * True while fewer items are processed than expected; callers set both counters.
     */
    public boolean hasMore() {
        return processedCount < expectedCount;
    }

    /**
     * Measured from now as of the last tick, so it does not advance between ticks.
     */
    public long elapsedMs() {
        return now - owner.startTime;
    }

    /**
     * Tests whether the current frame falls on an interval boundary. With frameRate 100 and 0.5 s
     * the interval is 50 frames, so frames 0, 50 and 100 are sampled. A negative rate is used by
     * its magnitude.
     */
    public boolean shouldSample(double intervalSeconds) {
        if (intervalSeconds <= 0) return true;
        if (frameRate == 0) return true;
        // number of frames spanned by the interval at the current rate
        int interval = (int) (frameRate < 0 ? -intervalSeconds * frameRate : intervalSeconds * frameRate);
        // An interval shorter than one frame casts to 0, and then every frame is sampled.
        return interval == 0 || frameNumber % interval == 0;
    }

    public void setFrameRate(int fps) {
        frameRate = fps;
    }

    /**
     * The stored rate may be negative; callers get its magnitude.
     */
    public int getFrameRate() {
        return frameRate < 0 ? -frameRate : frameRate;
    }

    public void sleepForFrame() {
        // At 60 fps the delay is 1000/60 = 16 ms by integer division; above 1000 fps it is 0 ms.
        long delay = frameRate == 0 ? 200 : 1000 / getFrameRate();
        garrovel.common.Utils.sleepMillis(delay);
    }

    /**
     * Creates and stores an empty plate at index i on first access, so callers never get null.
     */
    public ForcePlateData forcePlate(int i) {
        ForcePlateData found = forcePlates.child(i);
        if (found == null) forcePlates.putChild(i, found = new ForcePlateData());
        return found;
    }

    /**
     * Creates the device buffer on first access, as forcePlate does.
     */
    public DeviceDataBuffer device(int i) {
        DeviceDataBuffer v = devices.child(i);
        if (v == null) devices.putChild(i, v = new DeviceDataBuffer());
        return v;
    }

    /**
     * Starts with the sphere's squared radius as the bound, so a marker is chosen only if it lies
     * strictly closer than that. Returns null when no unmasked marker in use does.
     */
    public Marker2 nearestMarker(final Sphere2 sphere) {
        Marker2 closest = null;
        double radiusSq = sphere.squaredRadius();
        for (int i = 0; i < markerCount; i++) {
            if (!markers[i].isMasked() && markers[i].squaredDistanceToSphere(sphere) < radiusSq) {
                closest = markers[i];
                // Tightening the bound means a later marker must be strictly closer to replace
                // this one.
                radiusSq = markers[i].squaredDistanceToSphere(sphere);
            }
        }
        return closest;
    }

    /**
     * Returns the whole pool, including slots past markerCount.
     */
    public Marker2[] getMarkers() {
        return markers == null ? new Marker2[0] : markers;
    }

    /**
     * Reads the index built by rebuildIndex, not the array.
     */
    public Marker2 markerById(int i) {
        return markersById.get(i);
    }

    /**
     * Masks in place each unmasked marker in use whose type is -1, and returns this for chaining.
     */
    public CaptureFrame pruneUnlabeled() {
        for (int i = 0; i < markerCount; i++) {
            if (markers[i].type == -1 && !markers[i].masked) {
                markers[i].mask();
            }
        }
        return this;
    }

    public MarkerList allMarkers() {
        MarkerList ret = new MarkerList();
        for (int i = 0; i < markerCount; i++) {
            ret.add(markers[i]);
        }
        return ret;
    }

    public MarkerList activeMarkers() {
        MarkerList ret = new MarkerList();
        for (int i = 0; i < markerCount; i++) {
            if (!markers[i].isMasked()) {
                ret.add(markers[i]);
            }
        }
        return ret;
    }

    public MarkerList nonOccludedMarkers() {
        MarkerList ret = new MarkerList();
        for (int i = 0; i < markerCount; i++) {
            if (!markers[i].isHidden()) {
                ret.add(markers[i]);
            }
        }
        return ret;
    }

    /**
     * Keeps only markers that are not hidden and have a name.
     */
    public MarkerList trackedMarkers() {
        MarkerList ret = new MarkerList();
        for (int i = 0; i < markerCount; i++) {
            if (!markers[i].isHidden() && markers[i].hasName()) {
                ret.add(markers[i]);
            }
        }
        return ret;
    }

    /**
     * Same selection as activeMarkers, but keyed by markerId.
     */
    public PointList activeMarkerMap() {
        PointList ret = new PointList();
        for (int i = 0; i < markerCount; i++) {
            if (!markers[i].isMasked()) {
                ret.put(markers[i].markerId, markers[i]);
            }
        }
        return ret;
    }

    public PointList nonOccludedMarkerMap() {
        PointList ret = new PointList();
        for (int i = 0; i < markerCount; i++) {
            if (!markers[i].isHidden()) {
                ret.put(markers[i].markerId, markers[i]);
            }
        }
        return ret;
    }

    /**
     * index must be non-negative; an index at or past markerCount gives false without touching the
     * array.
     */
    public boolean isActive(int index) {
        return index < markerCount && !markers[index].isMasked();
    }

    /**
     * Returns the marker with the smallest timestamp; on ties the earliest wins.
     */
    public Marker2 oldestMarker() {
        Marker2 oldest = null;
        // Walks every slot of the pool, including those past markerCount.
        for (Marker2 m : markers) {
            if (oldest == null || m.timestamp < oldest.timestamp) {
                oldest = m;
            }
        }
        return oldest;
    }

    /**
     * Bounds a marker count to 0..10000: -5 gives 0 and 12000 gives 10000.
     */
    public int clampCount(int n) {
        if (n < 0) return 0;
        if (n > 10000) return 10000;
        return n;
    }

    /**
     * Clustering candidates are unmasked, not yet assigned and of type 0.
     */
    private static boolean isCandidate(Marker2 m) {
        return !m.masked && !m.isAssigned() && m.type == 0;
    }

    /**
     * Groups candidates greedily in array order. Each marker joins the first cluster that accepts
     * it within maxDistance; otherwise it starts a new cluster. The result therefore depends on
     * marker order.
     */
    public ClusterList clusterMarkers(double maxDistance) {
        ClusterList clusters = new ClusterList();
        if (markerCount == 0) return clusters;
        int start = 0;
        Marker2 first;
        // The do-while takes at least one marker. start ends just past the first candidate, or at
        // markerCount when no candidate is found.
        do {
            first = markers[start++];
        } while (start < markerCount && !isCandidate(first));
        // Checked again because the loop can also stop at the array end with a non-candidate in
        // first.
        if (isCandidate(first)) {
            clusters.add(new PointCluster(first));
        }
        for (int i = start; i < markerCount; i++) {
            Marker2 m = markers[i];
            if (!isCandidate(m)) continue;
            boolean absorbed = false;
            for (PointCluster c : clusters) {
                if (c.addIfWithin(m, maxDistance)) {
                    c.append(m);
                    absorbed = true;
                    break;
                }
            }
            if (!absorbed) {
                clusters.add(new PointCluster(m));
            }
        }
        return clusters;
    }

    /**
     * Grows the pool to the clamped request, copies the old markers and fills every empty slot
     * with a new Marker2, so no slot is null. The array never shrinks, but markerCount takes the
     * clamped request either way: ensureCapacity(20) on a 1000-slot pool keeps 1000 slots with 20
     * in use.
     */
    public void ensureCapacity(int requested) {
        int needed = clampCount(requested);
        if (markers.length < needed) {
            Marker2[] old = markers;
            markers = new Marker2[needed];
            if (old != null && old.length > 0) {
                System.arraycopy(old, 0, markers, 0, old.length);
            }
            for (int i = 0; i < markers.length; i++) {
                if (markers[i] == null) {
                    markers[i] = new Marker2();
                }
            }
        }
        markerCount = needed;
    }

    /**
     * Reads each check box's current selection and passes the five values to filterByFlags.
     */
    public CaptureFrame filterByBoxes(MarkerFilter markerPairs, CheckBox includeUnlabeled, CheckBox includeActive, CheckBox includeVisible, CheckBox includeNamed, CheckBox includeUnnamed) {
        return filterByFlags(markerPairs, includeUnlabeled.isSelected(), includeActive.isSelected(), includeVisible.isSelected(), includeNamed.isSelected(), includeUnnamed.isSelected());
    }

    /**
     * Masks each marker in use that the filter rejects or that the five type flags exclude; it
     * never unmasks. Because && binds tighter than ||, a null filter leaves only the type check.
     */
    public CaptureFrame filterByFlags(MarkerFilter markerPairs, boolean f1, boolean f2, boolean f3, boolean f4, boolean f5) {
        for (int i = 0; i < markerCount; i++) {
            if (markerPairs != null && !markerPairs.doKeep(markers[i]) || !markers[i].isTypeIncluded(f1, f2, f3, f4, f5)) {
                markers[i].mask();
            }
        }
        return this;
    }

    public Marker2 lowestPoint() {
        // Passes a copy of only the first markerCount slots.
        return Marker2.lowestPoint(java.util.Arrays.copyOf(markers, markerCount));
    }

    public Marker2 centroid() {
        return Marker2.centroid(markerCount, markers);
    }

    /** The centre of the group of markers the frame counts, as a marker; null when all are masked. */
    public Marker2 markerGroupCenter() {
        return centroid();
    }

    /**
     * Masked and assigned markers are skipped; null when no marker is left within the radius.
     */
    public Marker2 nearestWithin(Point32 center, double radius) {
        if (center == null || markerCount < 1) return null;
        Marker2 nearest = null;
        double bestDist = Double.POSITIVE_INFINITY;
        for (int i = 0; i < markerCount; i++) {
            Marker2 m = markers[i];
            if (m.masked || m.isAssigned()) continue;
            double d = m.distanceSquaredTo(center);
            // Strict comparison: on equal distances the earlier marker stays.
            if (d < bestDist) {
                bestDist = d;
                nearest = m;
            }
        }
        // a negative radius means no distance limit
        if (radius < 0 || bestDist < radius * radius) return nearest;
        // Reached when the nearest candidate lies at or beyond radius, compared as squared
        // distances, or when every marker was skipped.
        return null;
    }

    @Override
    public String toString() {
        // Uses describe(true), so markers of type -1 are left out.
        return describe(true);
    }

    /**
     * Builds a header with frame number, markers in use and elapsed ms. Then it adds one line per
     * marker: index padded to three digits (7 gives 007, 42 gives 042), position, type name, id,
     * the name if any, the rotation for rigid bodies and a MASKED flag.
     */
    public String describe(boolean skipEmpty) {
        // Calls elapsedMs, which reads owner, so owner must be set.
        String out = "#" + frameNumber + ", " + markerCount + " markers, " + elapsedMs() + "ms\n\n";
        for (int i = 0; i < markerCount; i++) {
            Marker2 m = markers[i];
            if (skipEmpty && m.type == -1) continue;
            out += "M[" + (i < 10 ? "00" + i : i < 100 ? "0" + i : i) + "] " + m.formatPositionPadded() + " " + m.typeName() + " #" + m.markerId + (garrovel.common.collection.FluentString.isNullOrEmpty(m.name) ? "" : " " + m.name);
            if (m.isRigidBody()) out += " " + m.formatRotation();
            if (m.masked) out += " MASKED";
            out += "\n";
        }
        return out;
    }
}
