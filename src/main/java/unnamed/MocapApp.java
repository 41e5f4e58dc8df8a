/*
 * Application shell that builds four mode tabs and the control panel during FX setup. On each
 * finished capture frame it shows the tab whose name matches the panel's selection, hides the
 * others, and lets the active tab process the frame. While recording, that tab also writes the
 * frame to CSV. commands is shared: the panel and the Escape and Space keys signal "Reset" or
 * "Calibrate", and tabs check for them.
 */
package unnamed;

import garrovel.common.Log;
import garrovel.common.collection.ArrayUtils;
import garrovel.common.collection.CommandSet;
import garrovel.common.fx.base.FxScene;
import garrovel.common.fx.dnd.FileDnD;
import garrovel.common.fx.event.FxKeyboard;

public class MocapApp extends OptiTrackApp {

    public ControlPanel panel;
    public MocapTab[] tabs;
    public MocapTab activeTab;
    public RateMeter fpsCounter = new RateMeter(50);
    public CommandSet commands = new CommandSet();
    public CsvFile csvWriter;
    public String lastPing = "";

    public MocapApp() {
        super("OptiTrack Motion Capture");
    }


    @Override
    public void enableFileDrop(FxScene scene) {
        FileDnD.Handle(scene, this);

        // Define all modes: Skeleton, Limb Markers, RigidBody and Lidar
        tabs = new MocapTab[]{
                activeTab = new SkeletonAngles(this),
                new LimbMarkers(this),
                new RigidBodyTracker(this),
                new LidarTab(this)
        };
        fxLauncher.content.add(tabs);

        // the control panel
        panel = new ControlPanel(this);

        Log.debug(this, ".loadFX - Tabs: " + ArrayUtils.join(", ", tabs));
    }

    @Override
    public void onEvent(UdpMessage msg) {

    }


    @Override
    public void onEventRemoved(UdpMessage msg) {

        if (msg == null || msg.type == null) {
            return;
        }

        // Only "OnePing" replies change state, by storing the bridge's answer in lastPing; unknown
        // types are logged.
        switch (msg.type) {
            case "OnePing":
                lastPing = unityBridge.handleReply(msg);
                break;

            case "OneVoice":
                Voice voice = msg.valueAs(Voice.class);
                int[] index = voice.indices;
                break;

            default:
                Log.debug(this, ".callReceived - unknown udp call: " + msg);

        }

    }

    @Override
    public boolean onKeyPressed(FxKeyboard keyboard) {
        // Only key releases count. Escape and Space report the key as handled, and every other key
        // returns false.
        if (keyboard.isUp()) {
            switch (keyboard.getCode()) {
                case ESCAPE:
                    commands.signal("Reset");
                    return true;

                case SPACE:
                    commands.signal("Calibrate");
                    return true;
            }
        }
        return false;
    }

    /**
     * Any open recording is saved as a .csv session file named after name before it is dropped. A
     * new CsvFile is then started only if enabled is true, so turning the toggle off saves and
     * stops, and turning it on saves any previous recording and starts afresh.
     */
    public void restartRecording(String name, boolean enabled) {
        if (csvWriter != null) {
            FileRef ref = session.file(name, ".csv");
            FileIO.save(ref, csvWriter.toString());
        }
        csvWriter = null;
        if (enabled) {
            csvWriter = new CsvFile(100_000);
        }
    }


    /** A frame just finished.  Let the tabs process the data and then update the control panel
     * after that step. */
    @Override
    public synchronized void onFrameDone(final CaptureFrame frame) {

        // The matching tab becomes activeTab and is shown. If no tab matches, activeTab keeps its
        // previous tab, which is hidden like the rest but still processes the frame.
        for(MocapTab t : tabs) {
            if (panel.selectedMode().equals(t.name)) {
                activeTab = t;
                t.show();
            } else {
                t.hide();
            }
        }

        activeTab.processFrame(frame);
        panel.onFrame(frame);

        // With skipModulo 1 every frame is written.
        if (csvWriter != null && frame.frameNumber % panel.skipModulo == 0) {
            activeTab.writeFrame(frame, csvWriter);
        }
    }

    @Override
    public void fileDropped(FileDnD d) {

    }

    @Override
    public void stop() {
        super.stop();
    }

    public static void launch(String... args) {
         new MocapApp().start();

    }
}
