/*
 * Follows the Freesbee rigid body channel against the CibleFreesbee channel and keeps per-frame
 * records in frameInfo. Once the Freesbee window holds 100 samples, each frame computes three
 * values: a speed near the middle of the window, the XY distance from the target's first sample to
 * the newest sample, and a median step of the qt channel. These go into a summary and a table row.
 * Every frame is recorded afterwards, and every 100 ms the info panel shows the current sample and
 * the summary.
 */
package unnamed;

import java.util.Arrays;

import garrovel.common.collection.BaseValueList;
import garrovel.common.xml.NumberParser;

public class RigidBodyTracker extends MocapTab {

    public static final String NAME = "RigidBody";

    public RigidBodyTracker(MocapApp app) {
        super(app, NAME);
        frameInfo.resetColumns(
                "first",
                "last",
                "vit_kmh",
                "dist_m",
                "dx_m",
                "dy_m",
                "vit_ang_ts"
        );
    }

    @Override
    public void drawFrame(CaptureFrame frame) {
        // Traverse rigid bodies
        BaseValueList<RigidBody> rigidBodies = frame.rigidBodies.byName();

        MarkerWindow freesbee = frameInfo.channel("Freesbee");
        MarkerWindow target = frameInfo.channel("CibleFreesbee");

        // RESET process ----------------
        if (app.commands.isRequested("Reset")) {
            // Reset rebuilds the same seven columns that the constructor set.
            frameInfo.resetColumns(
                    "first",
                    "last",
                    "vit_kmh",
                    "dist_m",
                    "dx_m",
                    "dy_m",
                    "vit_ang_ts"
            );
        }
        if (frameInfo.enabled) {
            if (freesbee.isFilledTo(100)) {
                Marker2 current = freesbee.last();
                Marker2 base = target.first();
                int meanSpan = 2;
                int mid = freesbee.size / 2;
                Marker2 left = freesbee.markers[mid - meanSpan];
                Marker2 right = freesbee.markers[mid + meanSpan];
                // Speed is taken around the middle sample, not the newest; with meanSpan 2 the
                // divisor is 4/360 s, as the two markers are 4 samples apart.
                double speed_ms = left.distanceTo3D(right) / ((meanSpan * 2) / 360.0);
                // Converts m/s to km/h, e.g. 10 m/s gives 36 km/h.
                double speed_kmh = speed_ms * 3.6;
                double disttant = base.distanceXY(current);

                // median of the absolute "qt" steps around the middle of the window
                double[] qt = freesbee.extract("qt", mid - 50, mid + 50);
                // Turns the values into absolute differences of neighbours in place; after
                // sorting, the middle one sits at qt.length / 2, e.g. index 50 of 100.
                for (int i = 1; i < qt.length; i++) qt[i - 1] = Math.abs(qt[i] - qt[i - 1]);
                Arrays.sort(qt);
                double ang_ts = qt[qt.length / 2] * 360.0;
                frameInfo.summary =
                        "Target " + base.format(2) +
                                "\nVelocity " + NumberParser.formatDecimal(speed_kmh) +
                                "\nDistance " + NumberParser.formatShort(disttant) +
                                "\nAngles " + NumberParser.formatShort(right.getAngle()) + ", " + NumberParser.formatShort(left.getAngle()) +
                                "\n\nUpdate " + AppContext.time();

                // The row goes in at frameInfo.firstIndex, with the frame's expected count as its
                // second column.
                frameInfo.setRow(frameInfo.firstIndex,
                        frame.expectedCount,
                        NumberParser.formatDecimal(speed_kmh),
                        NumberParser.formatShort(disttant),
                        NumberParser.formatShort(current.x - base.x),
                        NumberParser.formatShort(current.y - base.y),
                        NumberParser.formatShort(ang_ts)
                );
            }
            frameInfo.update(frame.processedCount);
            app.panel.showData(frameInfo.text);
        }

        // Recording happens after the row is computed, and it also runs while the table is
        // disabled.
        frameInfo.recordFrom(frame.processedCount, rigidBodies, new String[0]);

        if (frame.due100ms) {
            String q;

            q = "Frame number: " + frame.processedCount;
            q += "\n";
            q += "\nFreesbee " + freesbee.current().format(2);
            // Divides the angle by 2π, so an angle of π shows as 0.5.
            q += "\nAngles " + NumberParser.formatShort(freesbee.current().getAngle() / (2 * Math.PI));
            q += "\n" + frameInfo.summary;
            app.panel.setInfo(q);
        }
    }
}
