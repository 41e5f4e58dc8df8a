/*
 * Reads motion-capture frames from a playback source, filters them, and passes them to the JavaFX
 * main window and an optional exporter. The source can be a recorded file, an empty live reader or
 * a unicast connection. A PingTester relays outgoing objects and voice lines over the network.
 * Each connect or load method closes the current source first, so at most one source is open.
 * fxLauncher is null until start or startFx runs, and frame handling, file loading and logging all
 * use it. Log messages go both to Log and to the window's log pane.
 */
package unnamed;

import garrovel.common.Level2;
import garrovel.common.Log;
import garrovel.common.Logger2;
import garrovel.common.Utils;
import garrovel.common.collection.FluentString;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.base.FxApp;
import garrovel.common.fx.base.FxScene;
import garrovel.common.fx.base.FxToast;
import garrovel.common.fx.dnd.FileDnD;
import garrovel.common.fx.dnd.FileDroppable;
import garrovel.common.fx.event.FxKeyboard;

public class OptiTrackApp implements ShotListener, FileDroppable {

    public static String defaultSource = "OptiTrack G0195";
    public static Bounds2 defaultVolume = new Bounds2(-4, 2, 0, 2.5, -4, 5);

    public Settings settings;
    /** The settings under the name the windows use. */
    public Settings session;
    public MainWindow2 fxLauncher;

    public Bounds2 volume;
    public Playback motiveSource = null;
    public BodyTracker exporter = null;
    public PingTester unityBridge;

    public long startTime;

    /* LIFECYCLE */

    public OptiTrackApp(String streamingSource){
        this.startTime = Utils.currentTimeMillis();
        // settings and session are the same object; a null or empty streamingSource falls back to
        // defaultSource.
        this.session = this.settings = new Settings(this, !FluentString.isNullOrEmpty(streamingSource) ? streamingSource : defaultSource);
        this.unityBridge = new PingTester(this);
        this.volume = null;
    }

    public void enableFileDrop(FxScene scene){
        FileDnD.Handle(scene, this);
    }

    public void start(){
        startFx((FxApp) null);
    }

    public void startFx(FxApp fxApp){
        this.fxLauncher = new MainWindow2(this);
        // Runs once JavaFX is up and logs the start time.
        this.fxLauncher.launchFX(fxApp, () -> {
            logInfo(this, "JavaFX OptiEnv started at "+ AppContext.now()+"\n");
        });
    }

    public void stop(){
        if( this.motiveSource != null ) this.motiveSource.close();
        this.unityBridge.dispose();
    }

    public void send(Object obj){
        this.unityBridge.send(obj);
    }

    public void sendLines(String... lines){
        for( String line : lines ) send(new Voice(line));
    }

    /* JAVA FX */

    public boolean onKeyPressed(FxKeyboard input){ return false; }

    public double elapsedSeconds(){ return Utils.elapsedMillis(this.startTime)/1000d; }
    /**
     * Reports 0 while no source is open.
     */
    public int frameCount(){ return this.motiveSource == null ? 0 : this.motiveSource.stats.frameCount; }
    /**
     * Returns the configured fps; frameRate returns the same value.
     */
    public int sessionStatus(){ return this.settings.getFps(); }
    public int frameRate(){ return sessionStatus(); }

    /* EVENTS */

    public void onEvent(UdpMessage s){}
    public void onEventRemoved(UdpMessage s){}

    @Override
    public void onEvent(Playback z){
        this.showToast("Connected to Motive", 5, true);
    }

    /**
     * Synchronized so frames are filtered and handled one at a time. A failure in filtering or
     * onFrameDone is logged, and the window still receives the frame. Export runs only on frames
     * flagged due25ms, and only on the JavaFX thread through Fx.RunTry.
     */
    @Override
    public synchronized void onEvent(CaptureFrame f){
        try{
            f.filterByBoxes(this.volume, this.fxLauncher.envPane.unlabCheck, this.fxLauncher.envPane.labCheck, this.fxLauncher.envPane.rbCheck, this.fxLauncher.envPane.skCheck, this.fxLauncher.envPane.setCheck);
            this.onFrameDone(f);
        }catch( Exception x ){
            logWarning(this, ".motiveFrame - exception: "+x.getMessage()+", frameIndex="+f.frameNumber);
            x.printStackTrace();
        }
        this.fxLauncher.onFrame(f);
        if( this.exporter != null && f.due25ms ) Fx.RunTry(() -> this.fxLauncher.world.view().export(f, this.exporter, 0, this.fxLauncher.envPane.exportOptions()));
    }

    /**
     * Empty hook called after each frame has been filtered.
     */
    public void onFrameDone(CaptureFrame f){}

    @Override
    public void fileDropped(FileDnD d){
        FileRef f = d.file();
        // Only .udp files are loaded, at the configured fps, and the pane is notified on the
        // JavaFX thread.
        if( f != null && f.hasExtension(new String[]{".udp"}) ){
            this.loadFile(d.file(), sessionStatus());
            if( fxLauncher != null ) Fx.Run(() -> fxLauncher.envPane.onFileDropped());
        }
    }

    public OptiTrackApp openFile(String filePath, int dynamicFps){
        return loadFile(FileRef.Get(filePath), dynamicFps);
    }

    /**
     * A given file is stored as the last file; with null the stored last file is reopened. If the
     * file does not exist, the old source stays closed and the controls are left unchanged.
     */
    public OptiTrackApp loadFile(FileRef file, int fps){
        closeMotive();
        if( file != null ) settings.getStore().setLastFile(file.path());
        else file = FileRef.Get(settings.getStore().getLastFile(null));
        if( file.exists() ){
            motiveSource = Playback.openFile(file, fps, this).startReader();
            fxLauncher.envPane.onSourceChanged();
            fxLauncher.setControlsEnabled(true);
        }
        return this;
    }

    public OptiTrackApp connectMotiveLive(){
        closeMotive();
        // Opens an empty playback at the configured fps, started like a file source.
        motiveSource = Playback.openEmpty(sessionStatus(), this).startReader();
        fxLauncher.setControlsEnabled(true);
        return this;
    }

    public void connectMotive(String ip){
        // Uses the first non-empty value of the argument, the IP field text, the stored IP and
        // loopback, and stores that choice back in the settings.
        this.settings.setIp(ip = FluentString.firstNonEmpty(new String[]{ip, this.fxLauncher.envPane.motiveIPField.getEditor().getText().trim(), this.settings.getIp(), "127.0.0.1"}));
        closeMotive();
        motiveSource = Playback.openUnicast(ip, this);
        fxLauncher.envPane.onSourceChanged();
        logInfo(this, ".connectOptiTrack - "+ ip);
    }

    public void closeMotive(){
        if( motiveSource != null ){
            motiveSource.close();
            motiveSource = null;
        }
    }

    public void connectUnity(String ip){
        this.settings.setLocalIp(ip = FluentString.firstNonEmpty(new String[]{ip, this.settings.getLocalIp(), "127.0.0.1"}));
        this.unityBridge.start(ip.contains(":") ? ip : ip +":3141", "127.0.0.1:3142");
        logInfo(this, ".connectUnity - "+ ip);
    }

    /* OUTPUT */

    public void logSeparator(){ log("======================================================================"); }

    public void log(String text){ this.logMessage(this, text, null); }
    public void logDebug(Object obj, String text){ this.logMessage(obj, text, null); }
    public void logWarning(Object obj, String text){ this.logMessage(obj, text, false); }
    public void logInfo(Object obj, String text){ this.logMessage(obj, text, true); }
    public void logMessage(Object obj, String text, Boolean level){
        if( text != null ){
            // Text starting with "." is logged as is, other text gets " - " in front. A null level
            // maps to DEBUG, true to INFO and false to WARNING. For "." messages the pane gets the
            // source name in front, e.g. logInfo(this, ".toast Hi") shows as the source name
            // followed by ".toast Hi".
            Log.log(obj, (text.startsWith(".") ? text : " - "+text), level == null ? Level2.DEBUG : (level ? Level2.INFO : Level2.WARNING));
            this.fxLauncher.envPane.appendLog((text != null && text.startsWith(".") ? Logger2.sourceName(obj)+text : text));
        }else this.fxLauncher.envPane.appendLog((String)null);
    }
    public void logEmpty(){ log(null); }

    public void showToast(String text, double seconds, Boolean level){
        // Seconds become rounded milliseconds, so 5 becomes 5000 and 0.0004 becomes 0.
        FxToast.Get(this.fxLauncher.window(), text, (int) Math.round(1000*seconds), level);
        this.logInfo(this, ".toast "+text);
    }

    /* MAIN */

    public static void main(String... args){
        // The empty source name makes the constructor use defaultSource.
        new OptiTrackApp("").start();
    }
}
