/*
 * Measures the angle between the hands of the first skeleton by name and logs it, drawing three
 * thin cylinders between the hands and a corner point. It also writes leg heights and shin angles
 * to CSV. drawFrame appends each frame's hand angle to a text buffer, which is shown in the data
 * panel and cleared when the processed count returns to zero. The lines are refreshed on the FX
 * thread every 25 ms and the info panel every 100 ms.
 */
package unnamed;

import garrovel.common.collection.BaseValueList;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.virtual.shapes.FxCylinder;
import garrovel.common.graphics.Color3;
import garrovel.common.xml.NumberParser;

public class SkeletonAngles extends MocapTab {

    public static final String NAME = "Skeleton";

    public int firstFrame = -1;

    private FxCylinder handLink;
    private FxCylinder leftMidLink;
    private FxCylinder rightMidLink;

    public SkeletonAngles(MocapApp app) {
        super(app, NAME);
        add(
                handLink = createCylinder(),
                leftMidLink = createCylinder(),
                rightMidLink = createCylinder()
        );
    }

    private FxCylinder createCylinder() {
        return new FxCylinder(0.01, 0.1, Color3.ORANGE_RED.fx());
    }

    private String sb = "";
    private long lastFrame = 0;

    @Override
    public void drawFrame(CaptureFrame frame) {

        if (frame.processedCount == 0) {
            app.panel.showData(sb);
            sb = "";
        }
        BaseValueList<Skeleton> skeletons = frame.skeletons.byName();

        Skeleton selected = skeletons.first();
        // With no skeleton, the lookups run on an empty list instead of on null.
        BaseValueList<RigidBody> m = selected == null ? new BaseValueList<>() : selected.childrenByName();

        RigidBody p1 = m.get("LHand");
        RigidBody p2 = m.get("RHand");

        //------------------------------------------------

        // calculate angles between hands
        double angle = 0d;
        if (p1 != null && p2 != null) {

            Vec3 pos1 = p1.getPosition();
            Vec3 pos2 = p2.getPosition();
            Vec3 midl = p1.getPosition();
            // The corner point has the left hand's x and z and the right hand's height. It
            // therefore forms a right angle with the two hands, and the angle is taken at the left
            // hand.
            midl.y = pos2.y;

            angle = pos1.angleBetween(midl, pos2);

            sb += NumberParser.formatShort(angle) + "\n";

        }

        //------------------------------------------------

        if (frame.due25ms) {
            // The same corner is rebuilt from the markers inside the FX task; nothing is drawn
            // when either hand is missing.
            Fx.RunTry(() -> {
                if (p1 != null && p2 != null) {
                    Vec3 midl = p1.getPosition();
                    midl.y = p2.marker.y();
                    handLink.set(p1.marker, p2.marker);
                    leftMidLink.set(p1.marker, midl);
                    rightMidLink.set(p2.marker, midl);
                }
            });
        }

        //------------------------------------------------

        if (frame.due100ms) {
            String q;

            q = "Skeletons: " + skeletons.keys().join(",");
            q += "\nSelected: " + (selected == null ? "null" : selected.name);
            q += "\nP1: " + (p1 == null ? "null" : p1.name + " " + p1.marker.formatPositionShort());
            q += "\nP2: " + (p2 == null ? "null" : p2.name + " " + p2.marker.formatPositionShort());
            q += "\n\nAngle=" + NumberParser.formatShort(angle);

            app.panel.setInfo(q);
        }

        lastFrame = frame.processedCount;
    }

    // WRITING into a CSV file
    @Override
    public void writeFrame(CaptureFrame frame, CsvFile csvFile) {
        String[] header = new String[]{
                "FrameIndex",
                "Seconds",
                "LThigh_Y",
                "RThigh_Y",
                "LShin_Y",
                "RShin_Y",
                "LFootY",
                "RFootY",
                "LAngle",
                "RAngle"
        };
        csvFile.writeHeader(csvFile.atStart(), (Object[]) header);
        if (firstFrame < 0) firstFrame = frame.frameNumber;

        Skeleton skel = frame.skeletons.selected();
        //----------------------
        csvFile.newLine();
        csvFile.add(frame.frameNumber + ""); // frame index
        // Seconds since the first written frame with four decimals, e.g. frame 240 with a first
        // frame of 0 at 120 fps gives 2.0000. The column before it holds the raw frame number.
        csvFile.add(String.format("%.4f", (double) (frame.frameNumber - firstFrame) / app.frameRate())); // seconds
        //--
        BaseValueList<RigidBody> m = skel.indexByName();
        RigidBody lth = m.get("LThigh");
        RigidBody rth = m.get("RThigh");
        RigidBody lsh = m.get("LShin");
        RigidBody rsh = m.get("RShin");
        RigidBody lFa = m.get("LFoot");
        RigidBody rFa = m.get("RFoot");

        // Angle at each shin between thigh and foot, formatted with one decimal.
        String angleLeft = NumberParser.format(lsh.marker.angleAt(lth.marker, lFa.marker), 1);
        String angleRight = NumberParser.format(rsh.marker.angleAt(rth.marker, rFa.marker), 1);

        appendJoints(csvFile, lth, rth, lsh, rsh, lFa, rFa).next();
        csvFile
                .add(angleLeft)
                .add(angleRight);
    }

    public CsvFile appendJoints(CsvFile csvFile, RigidBody... joints) {
        for (int i = 0; i < joints.length; i++) {
            // A missing joint writes 0, so the columns stay aligned.
            csvFile.write(joints[i] == null
                    ? "0"
                    : joints[i].marker.formatY()
            );
            // next() goes between values but not after the last one, so the caller adds its own
            // before the angles.
            if (i < joints.length - 1) csvFile.next();
        }
        return csvFile;
    }
}
