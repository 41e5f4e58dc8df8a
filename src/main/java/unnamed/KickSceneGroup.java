/*
 * Builds the 3D scene for the kick app: ball and head marker groups, a cylinder joining them and a
 * set of axes. It also owns the staircase client and the config store that the app reads. refresh
 * redraws the markers and the link on the FX thread after each frame. writeSession saves a
 * player's data as three files, each named by sessionFile.
 */
package unnamed;

import garrovel.common.collection.FluentString;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.base.FxGroup;
import garrovel.common.fx.virtual.FxAxes;
import garrovel.common.fx.virtual.shapes.FxCylinder;

public class KickSceneGroup extends FxGroup {

    public SimulKickScene app;

    public StaircaseClient client = new StaircaseClient();
    public KickConfig store = new KickConfig();

    // scene group
    public MarkerGroup ball;
    public MarkerGroup head;

    public FxCylinder link = new FxCylinder(0.05, 2.0);
    public FxAxes axes = new FxAxes(0.2, 0.02);

    public KickSceneGroup(SimulKickScene app) {
        super();
        this.app = app;

        // Gives each marker group five seconds' worth of frames, e.g. 600 at 120 frames per
        // second.
        int nbFrames = app.frameRate() * 5;
        ball = new MarkerGroup(app, "Ball", nbFrames, Palette.greenLeaf, 0.05);
        head = new MarkerGroup(app, "Head", nbFrames, Palette.steelBlue, 0.1)
                .setPosition(0.0, 1.8, -3.0);

        add(ball, head, link, axes);
    }

    public void refresh(CaptureFrame frame) {
        Fx.Run(() -> {
            ball.refreshFX();
            head.refreshFX();
            link.set(head.getMarker(), head.getCenter());
        });
    }

    public FileRef sessionFile(KickPlayer player, String extension) {
        String dir = app.session.folder();
        String time = AppContext.instance().fileStamp(false);
        String name = FluentString.toIdentifier(player.playerInfo) + "_" + "session" + player.sessionId;
        // Builds e.g. <session folder>/KickData/<stamp>_<player>_session7.csv for session id 7;
        // the stamp is read again on each call.
        return FileRef.of(dir, "KickData/" + time + "_" + name + extension).prepare(false);
    }

    //==================================================
    // Saving
    //==================================================

    public void writeSession(KickPlayer player) {
        // log everything about the last player and save it
        String now = AppContext.now();
        app.logDebug(this, ".writeSessionCSV - trial " + player.progressLabel() + " at " + now);

        // Save trajectories as .csv,.json,.log
        FileIO.write(sessionFile(player, ".csv"), player.toCsv());
        FileIO.write(sessionFile(player, ".json"), Json.stringify(player));
        FileIO.write(sessionFile(player, ".log"), app.fxLauncher.envPane.getLog());
    }

}
