/*
 * Draws one limb in 3D from three tracked markers: a head sphere at the first joint, a joint
 * sphere at the middle one, and two cylinders that link them. setMarkers fixes which marker ids
 * the view follows and clears the drawn shapes. updateFromFrame then refreshes the joint positions
 * on each frame and builds the shapes lazily on the FX thread. joints and jointIds are parallel
 * arrays indexed by joint number, and angle reads the bend at the middle joint.
 */
package unnamed;

import javafx.scene.paint.Color;

import garrovel.common.fx.base.Fx;
import garrovel.common.fx.base.FxGroup;
import garrovel.common.fx.virtual.shapes.FxCylinder;
import garrovel.common.fx.virtual.shapes.FxSphere;
import garrovel.common.xml.NumberParser;

public class BodyView extends FxGroup {

    private FxSphere headSphere;
    private FxSphere jointSphere;
    private FxCylinder upperCylinder;
    private FxCylinder lowerCylinder;
    public Vec3[] joints;
    public int[] jointIds;
    public String namePrefix;
    public Color color;

    public BodyView(String namePrefix, Color color) {
        super();
        this.namePrefix = namePrefix;
        this.color = color;
        setMarkers(new Marker2[0]);
    }

    /**
     * A null argument leaves the view with no joints. Each marker is renamed to the prefix plus
     * its index, so prefix "L" gives "L0", "L1" and "L2". The shape fields are nulled on the FX
     * thread so that the next three-joint update builds them again.
     */
    public void setMarkers(Marker2...markers) {
        if (markers == null) {
            this.jointIds = new int[0];
            this.joints = new Vec3[0];
        } else {
            this.jointIds = new int[markers.length];
            this.joints = new Vec3[markers.length];

            for (int i = 0; i < markers.length; i++) {
                markers[i].name = namePrefix + i;
                this.jointIds[i] =  markers[i].markerId;
                this.joints[i] = markers[i].toVec3();
            }
        }
        Fx.Run(()-> {
            headSphere = null;
            jointSphere = null;
            upperCylinder = null;
            lowerCylinder = null;
            clear();
        });
    }

    @Override
    public boolean isEmpty() {
        return joints == null || joints.length == 0;
    }

    public boolean hasThreeJoints() {
        return joints != null && joints.length == 3;
    }

    public boolean hasIds() {
        return this.jointIds != null && jointIds.length > 0;
    }

    /**
     * Only exactly three joints give an angle, measured at joints[1] between joints[0] and
     * joints[2]. Any other count returns 0.
     */
    public double angle() {
        if (joints == null || joints.length != 3) {
            return 0;
        } else {
            return joints[1].angle(joints[0], joints[2]);
        }
    }

    /**
     * The flag only appends the degree sign; the number itself is whatever angle returns.
     */
    public String formatAngle(boolean degrees) {
        return NumberParser.format(angle()) + (degrees ? "°" : "");
    }

    /** Marks the markers with our ids as reserved. */
    public void reserveIds(CaptureFrame frame) {
        // simple approach - take the ids, find the markers and rename them to label them
        for (int i = 0 ; i < jointIds.length; i++) {
            // Ids that are absent from this frame are skipped.
            Marker2 m = frame.markerById(jointIds[i]);
            if (m != null) {
                m.name = "Reserved";
            }
        }
    }

    /** Reads the latest marker positions from the frame. */
    public void updateFromFrame(CaptureFrame frame) {
        for (int i = 0 ; i < jointIds.length; i++) {
            // The lookup is by id first. When the id is missing, the nearest marker within 0.10 of
            // this joint's last position takes its place. Either way, the marker found is renamed
            // to this joint.
            Marker2 marker = frame.markerById(jointIds[i]);
            if (marker == null) {
                // fall back to the nearest marker
                marker = frame.nearestWithin(joints[i], 0.10);
            }
            if (marker != null) {
                marker.name = namePrefix + i;
                joints[i] = marker.toVec3();
            }
        }

        // The array is copied before it goes to the FX thread, so a later frame that replaces
        // entries in joints does not change the positions being drawn.
        final Vec3[] js = joints.clone();
        Fx.Run(()-> {

            if (js.length == 3) {
                // The shapes are created once, on the first three-joint update after setMarkers
                // cleared them. With any other joint count nothing is drawn.
                if (headSphere == null) {
                    headSphere = new FxSphere(0.08, color);
                    jointSphere = new FxSphere(0.06, Launcher.orange);
                    upperCylinder = new FxCylinder(0.02, 0.01, Launcher.orange);
                    lowerCylinder = new FxCylinder(0.02, 0.01, Launcher.orange);

                    set(headSphere, upperCylinder, jointSphere, lowerCylinder);
                }

                headSphere.setXYZ(js[0]);
                jointSphere.setXYZ(js[1]);
                upperCylinder.set(js[0], js[1]);
                lowerCylinder.set(js[1], js[2]);
            }
        });
    }

}
