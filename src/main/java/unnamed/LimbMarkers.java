/*
 * Tracks one or two limbs of three markers each and reports their angles against a calibrated
 * reference. A Calibrate command picks the limbs from the current frame and stores their angles;
 * on other frames each limb follows its markers. Each frame may stream the first non-empty limb as
 * a skeleton over the Unity bridge. Every 100 ms the info panel lists joints, calibration, angle
 * and delta, and writeFrame records joint heights and angles as CSV rows.
 */
package unnamed;

import garrovel.common.collection.ArrayUtils;
import garrovel.common.xml.NumberParser;

/**
 * The LimbMarkers task
 */
public class LimbMarkers extends MocapTab {

    public static final String NAME = "Limb 3 Markers";

    private BodyView redLimb;
    private BodyView greenLimb;

    /**
     * Frame number of the first written row; it stays -1 until writeFrame sees a frame, and the
     * seconds column counts from it.
     */
    private int firstFrame = -1;
    private double calibRed;
    private double calibGreen;

    public LimbMarkers(MocapApp app) {
        super(app, NAME);

        redLimb = new BodyView("RedLimb", Launcher.orangeRed);
        greenLimb = new BodyView("GreenLimb", Launcher.greenLeaf);
        add(
                redLimb,
                greenLimb
        );
    }

    @Override
    public void drawFrame(CaptureFrame frame) {
        // Reset empties both limbs; if Calibrate is requested in the same frame, calibration then
        // refills them.
        if (app.commands.isRequested("Reset")) {
            redLimb.setMarkers(new Marker2[0]);
            greenLimb.setMarkers(new Marker2[0]);
        }

        // ---- Calibration: select up to two limbs of three markers each ----
        if (app.commands.isRequested("Calibrate")) {
            MarkerList q = frame.trackedMarkers().sortByY();

            int k = 3;

            // With four or more tracked markers two limbs are searched for; otherwise only one.
            int nb = q.size() > 3 ? 2 : 1;
            Marker2[][] os = new Marker2[nb][];
            // The loop stops at the first search that returns null, leaving that slot and any
            // after it null.
            for (int i = 0; i < nb && (os[i] = q.sampleSpacedRetry(
                    5,
                    k,
                    0.5,
                    0.1,
                    1.0
            )) != null; i++) {
                // remove the selected markers before searching the next limb
                ArrayUtils.reverseInPlace(os[i]);
                q.removeMarkers(os[i]);
            }

            // Orders the limbs so that the red one is the limb whose first marker has the larger
            // x.
            if (nb == 2 && os[0] != null && os[1] != null && os[0][0].x < os[1][0].x) {
                Marker2[] os0 = os[0];
                os[0] = os[1];
                os[1] = os0;
            }

            redLimb.setMarkers(os.length > 0 ? os[0] : new Marker2[0]);
            greenLimb.setMarkers(os.length > 1 ? os[1] : new Marker2[0]);

            // These angles are the reference for the Delta lines and for the CalibRed and
            // CalibGreen columns.
            calibRed = redLimb.angle();
            calibGreen = greenLimb.angle();
        } else {
            // Both limbs reserve their ids before either one updates from the frame.
            redLimb.reserveIds(frame);
            greenLimb.reserveIds(frame);

            redLimb.updateFromFrame(frame);
            greenLimb.updateFromFrame(frame);
        }

        if (app.unityBridge.isRunning()) {
            BodyView limbView = !redLimb.isEmpty() ? redLimb : greenLimb;
            if (!limbView.isEmpty()) {
                RigidBody3[] rigid3 = new RigidBody3[limbView.joints.length];
                // Each joint i gets parent index i - 1, so the joints form a chain and the first
                // joint's parent is -1.
                for (int i = 0; i < rigid3.length; i++)
                    rigid3[i] = new RigidBody3(i, i - 1, limbView.joints[i]);
                app.unityBridge.send(new Skeleton2(0, "Limb", frame.frameNumber, rigid3));
            }
        }

        if (frame.due100ms) {
            String q = "Number of visible markers: " + frame.trackedMarkers().size();
            String n = "\n";

            if (redLimb.hasThreeJoints()) {
                Vec3[] js = redLimb.joints;
                double angle = redLimb.angle();
                q += n + "Red Limb";
                q += n + "R0     " + js[0].format(2);
                q += n + "R1     " + js[1].format(2);
                q += n + "R2     " + js[2].format(2);
                q += n + "Calib  " + NumberParser.formatAngle(calibRed) + "°";
                q += n + "Angle  " + NumberParser.formatAngle(angle) + "°";
                // Delta is calibration minus current angle, e.g. a calibration of 90° and an angle
                // of 75° show 15°.
                q += n + "Delta  " + NumberParser.formatAngle(calibRed - angle) + "°";
                q += n;
            }

            if (greenLimb.hasThreeJoints()) {
                Vec3[] js = greenLimb.joints;
                double angle = greenLimb.angle();
                q += n + "Green Limb";
                q += n + "G0    " + js[0].format(2);
                q += n + "G1    " + js[1].format(2);
                q += n + "G2    " + js[2].format(2);
                q += n + "Ref   " + NumberParser.formatAngle(calibGreen) + "°";
                q += n + "Angle " + NumberParser.formatAngle(greenLimb.angle()) + "°";
                q += n + "Delta " + NumberParser.formatAngle(calibGreen - angle) + "°";
            }

            app.panel.setInfo(q);
        }
    }

    @Override
    public void writeFrame(CaptureFrame frame, CsvFile output) {
        String[] as = new String[]{
                "Index",
                "Seconds",
                "TopRedY",
                "MiddleRedY",
                "BottomRedY",
                "TopGreenY",
                "MiddleGreenY",
                "BottomGreenY",
                "CalibRed",
                "AngleRed",
                "CalibGreen",
                "AngleGreen"
        };
        // The header is written only while the output is at its start, so every later call adds
        // just a data row.
        output.writeHeader(output.atStart(), (Object[]) as);
        if (firstFrame < 0) firstFrame = frame.frameNumber;
        output.newLine();
        // Seconds since the first written frame, e.g. frame 360 with a first frame of 120 at 120
        // fps gives 2.000.
        output.cells(
                frame.frameNumber - firstFrame + "",
                String.format("%.3f", (double) (frame.frameNumber - firstFrame) / app.frameRate())
        ).next();
        // A limb without three joints writes three zeros instead, so the later columns keep their
        // place.
        if (redLimb.hasThreeJoints())
            output.cells(
                    NumberParser.formatCoordinate(redLimb.joints[0].y),
                    NumberParser.formatCoordinate(redLimb.joints[1].y),
                    NumberParser.formatCoordinate(redLimb.joints[2].y)
            ).next();
        else output.cells(0, 0, 0).next();
        if (greenLimb.hasThreeJoints())
            output.cells(
                    NumberParser.formatCoordinate(greenLimb.joints[0].y),
                    NumberParser.formatCoordinate(greenLimb.joints[1].y),
                    NumberParser.formatCoordinate(greenLimb.joints[2].y)
            ).next();
        else output.cells(0, 0, 0).next();

        output.add(NumberParser.formatDecimal(calibRed))
                .add(redLimb.formatAngle(false))
                .add(NumberParser.formatDecimal(calibGreen))
                .add(greenLimb.formatAngle(false));
    }


}
