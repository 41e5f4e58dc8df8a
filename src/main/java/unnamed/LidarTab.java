/*
 * Mode tab that treats one labeled marker as a LiDAR reading. On each frame it offers the
 * qualifying markers to a NearestPoint and uses its best point. That point moves a small sphere on
 * 25 ms ticks, goes to the panel with the frame rate on 100 ms ticks, and becomes one CSV row per
 * recorded frame.
 */
package unnamed;

import garrovel.common.Utils;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.virtual.shapes.FxSphere;
import garrovel.common.xml.NumberParser;

/** Draws a LiDAR sensor, visualizing it with a small movable sphere. */
public class LidarTab extends MocapTab {

    public static final String TAB_NAME = "Lidar";
    private FxSphere sphere = new FxSphere(0.05, Launcher.greenLeaf);
    private NearestPoint lidarTracker = new NearestPoint();
    private long startMillis;

    public LidarTab(MocapApp app) {
        super(app, TAB_NAME);
        this.startMillis = Utils.currentTimeMillis();
        add(sphere);
    }

    @Override
    public void drawFrame(CaptureFrame frame) {

        if (app.commands.check("Reset")) {

        }

        // scan the markers for the movable point sphere, our virtual LiDAR reading
        lidarTracker.reset();
        for (int i = 0; i < frame.markerCount; i++) {
            Marker2 marker = frame.markers[i];

            // Only labeled markers with a residual below 1.0 and a non-negative id are offered.
            if (marker.isValidLabeled() && marker.residual < 1.0 && marker.markerId > -1) {
                lidarTracker.offer(marker);
            }
        }

        if (frame.due25ms) {
            // When there is no best point, the sphere is placed at a new Vec3() instead.
            Fx.Run(() -> this.sphere.setXYZ(lidarTracker.best == null ? new Vec3() : lidarTracker.best));
        }


        if (frame.due100ms) {
            String info = "Lidar " + app.fpsCounter.intervalMs + "mm at " + app.fpsCounter.fps() + " fps";
            info += "\nPosition " + (lidarTracker.best == null ? "not found" : lidarTracker.best.formatPositionShort());
            app.panel.setInfo(info);
        }

    }


    @Override
    public void writeFrame(CaptureFrame frame, CsvFile csv) {
        csv.writeRow(csv.header(),       "Millis",  "Frame",  TAB_NAME, TAB_NAME+"FPS",  "X",  "Y",  "Z");


        Vec3 lidarBest = lidarTracker.best;
        if (lidarBest == null) {
            lidarBest = new Vec3();
        }

        csv.newLine();
        // Each row holds the milliseconds since the tab was created, the frame number, the meter's
        // intervalMs, the fps, and then x, y and z.
        csv.cells(Utils.currentTimeMillis() - this.startMillis, frame.frameNumber, app.fpsCounter.intervalMs, app.fpsCounter.fps(),
                NumberParser.formatValue(lidarBest.x),
                NumberParser.formatValue(lidarBest.y),
                NumberParser.formatValue(lidarBest.z)
        ).endLine();
    }
}
