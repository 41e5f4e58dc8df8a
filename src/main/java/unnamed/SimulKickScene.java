/*
 * Runs the kick simulation app. It builds the 3D scene and the HUD, answers messages from the
 * connected device, forwards key presses to it and sends lidar trigger messages after each
 * captured frame. The scene group and HUD are only created in enableFileDrop, so the handlers that
 * use them depend on that call having run. A dropped KickConfig.json reloads the settings through
 * the scene's store; other files go to the base class.
 */
package unnamed;

import garrovel.common.Log;
import garrovel.common.Utils;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.base.FxScene;
import garrovel.common.fx.dnd.FileDnD;
import garrovel.common.fx.event.FxKeyboard;

public class SimulKickScene extends OptiTrackApp {

    //-----------------------
    // GUI elements
    //-----------------------
    protected SimulKickController hud;
    protected KickSceneGroup scene;

    protected KickInfo kickInfo = new KickInfo();

    protected LidarSensor motionBuffer = new LidarSensor(this, 50);
    protected long motiveTime;

    // new hololens device connected
    public String deviceName = "";


    /** The link to the device, which the goal view's commands go through as written. */
    public PingTester remote;

    public SimulKickScene() {
        super("SimulKick");
        // remote and unityBridge refer to the same object.
        remote = unityBridge;
    }

    //==================================================
    // FX Application
    //==================================================

    @Override
    public void enableFileDrop(FxScene scene) {
        FileDnD.Handle(scene, this);

        // Created here rather than in the constructor, so scene and hud are null until this runs.
        this.scene = new KickSceneGroup(this);
        this.fxLauncher.root.add(this.scene);

        hud = new SimulKickController(this);
    }

    public boolean isHolo() {
        // Case-insensitive prefix check, e.g. a device name starting with "HoloLens" counts, while
        // a null name does not.
        return deviceName != null && deviceName.toLowerCase().startsWith("holo");
    }

    @Override
    public boolean onKeyPressed(FxKeyboard keyboard) {
        // Acts only on key release, returning true for every release and false for presses. Codes
        // starting with F, such as F1, are sent to the device.
        if (keyboard.isUp()) {
            String code = keyboard.getCode().toString();
            if (code.toUpperCase().startsWith("F")) {
                unityBridge.send(new KeyEventMessage(keyboard.getChar() + "", code));
            }
            return true;
        } else return false;
    }

    //==================================================
    // UDP Service
    //==================================================

    @Override
    public void onEvent(UdpMessage message) {
    }

    @Override
    public void onEventRemoved(UdpMessage message) {
        if (message == null || message.type == null) return;
        switch (message.type) {
            case "OnePing":
                // The name is stored even when it is null. Only a named device gets the config and
                // a reset state, and the console is shown only for a device that is not a holo
                // device.
                if ((this.deviceName = unityBridge.readDeviceName(message)) != null) {
                    fxLauncher.console.show(!isHolo());
                    send(scene.store);
                    sendLines("Reset State");
                }
                break;
            case "OneLog":
                LogMessage log = message.valueAs(LogMessage.class);
                Fx.Run(() -> hud.hololensLogArea.setText(log.name));
                break;
            case "KickPlayer":
                KickPlayer player = message.valueAs(KickPlayer.class);
                // A received player is added, saved and listed. The bridge then resyncs, and the
                // new latency and offset are logged.
                scene.client.players.add(player);
                hud.savePlayers(player);
                hud.refreshPlayersList();

                unityBridge.resync();
                Log.debug(this, ".callReceived " +
                        "- KickPlayer: " + player.toJson() +
                        "\nResync latency=" + unityBridge.ping +
                        ", lag=" + unityBridge.offset);
                break;
            case "OneVoice":
                // no reply so far, skipping
                break;
            case KickInfo.NAME:
                kickInfo = message.valueAs(KickInfo.class);
                break;
            default:
                logDebug(this, ".callReceived - unknown udp call: " + message);
                break;
        }
    }

    //==================================================
    // Refresh post-process
    //==================================================

    @Override
    public void onFrameDone(CaptureFrame frame) {
        //------------------------------
        if (motionBuffer.triggerTime > 0) {
            // A positive trigger time is sent once, shifted by the bridge offset, then set to -1
            // so later frames skip it.
            this.motiveTime = Utils.currentTimeMillis();
            send(new KickLidar(motionBuffer.motiveIndex, motionBuffer.triggerTime + unityBridge.offset));
            motionBuffer.triggerTime = -1;
            Log.debug(this, ".tryMotiveFrame - Lidar trigger: " + motiveTime);
        }
        //------------------------------
        if (frame.isLastFrame) {
            // The last frame sends a zero trigger time for the same motive index.
            send(new KickLidar(motionBuffer.motiveIndex, 0));
        }
        //------------------------------

        scene.refresh(frame);

        // The HUD is refreshed at most every 100 ms, while the scene redraws on every frame.
        if (frame.due100ms) {
            hud.updateInfo();
        }
    }

    //==================================================
    // Drag and drop
    //==================================================

    @Override
    public void fileDropped(FileDnD fileDrop) {
        FileRef file = fileDrop.value();
        Log.debug(this, ".fileDropped - " + file.getName());
        // Only a file named exactly KickConfig.json loads the config, which is the name saveJson
        // writes.
        if (file.hasName(KickConfig.NAME + ".json")) {
            scene.store.loadFile(fileDrop.value(), this);
        } else super.fileDropped(fileDrop);
    }


    //===========================================================
    // Application override
    //===========================================================

    @Override
    public void stop() {
        // The motion buffer stops before the base application does.
        motionBuffer.stop();
        super.stop();
    }

    //===========================================================
    // Startup
    //===========================================================

    public static void startApp(String... args) {
        new SimulKickScene().start();
    }

    public static void main(String... args) {
        startApp(args);
    }
}
