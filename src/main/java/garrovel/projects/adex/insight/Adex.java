/*
 * Starts the ADEX desktop environment on top of Insight3 and keeps its preferences and Dexter
 * settings as static state behind static accessors. A static block loads the default preferences
 * and sets up DEXTER_PROPS before any instance exists. The constructor then replaces prefs with a
 * set chosen by client id, so any accessor called after construction reads that client's values.
 * LocalPath builds slash-separated paths under the configured local directory. loadFX registers
 * the ribbons and inspector panes that the UI shows.
 */
package garrovel.projects.adex.insight;

import garrovel.app.Insight3;
import garrovel.app.Preferences;
import garrovel.common.Log;
import garrovel.common.collection.FluentString;
import garrovel.common.graphics.Color3;
import garrovel.insight.interfaces.FxPaneLoader;
import garrovel.insight.interfaces.FxRibbonLoader;
import garrovel.insight.ribbon.file.FileRibbon;
import garrovel.insight.ribbon.file.FontPane;
import garrovel.insight.ribbon.file.MetadataPane;
import garrovel.ocd.analysis.DexterProps;
import garrovel.ocd.resources.RS_OCD;
import garrovel.projects.adex.insight.dialog.BatchConverter;

import unnamed.FileRef;
import unnamed.ServerConfig;

public class Adex extends Insight3
{
    public static Color3 GREEN = Color3.GREEN_LEAF, BLUE = Color3.STEEL_BLUE, BLACK = Color3.ANTHRACITE;
    public static BatchConverter FTP_BATCH = null;

    /**
     * These are folder names used under the local directory; each ARC variant nests an arc folder
     * inside env or rec, for example env/arc.
     */
    public static final String TMP="tmp", ENV="env", REC="rec", DEX="dex", ARC="arc", CSV="csv",
            ENV_ARC=ENV+"/"+ARC, REC_ARC=REC+"/"+ARC;

    private static Preferences prefs;
    public static DexterProps DEXTER_PROPS;

    // ADEX PREFS
    public static boolean AutoSendPDF(){return prefs.get("adex-auto-send",true);}
    /**
     * The stored flag means FTP is off, so it is negated: FTP counts as on unless adex-ftp-off is
     * set.
     */
    public static boolean IsFtpOn(){return !prefs.get("adex-ftp-off",false);}
    public static boolean IsFtpSecure(){return prefs.get("adex-ftp-secure",false);}
    public static boolean IsFtpPassive(){return prefs.get("adex-ftp-passive",false);}
    public static int FtpKeepAliveTimeout(){return prefs.getInt("adex-ftp-keepalive",180);}
    public static int NumberOfNexts(){return prefs.getInt("adex-nexts-nb",1);}

    public static String UserID(){return prefs.get("adex-userid","");}
    public static String Email(){return prefs.get("adex-email","");}

    public static ServerConfig FTPUser()
    {
        return prefs.get("adex-ftp", (ServerConfig)null);
    }

    public static double FTPThreadDelay()
    {
        return prefs.get("adex-ftp-thread-delay",30.);
    }

    public static FileRef LocalFile(String... paths)
    {
        return FileRef.of(LocalPath(paths));
    }

    public static String LocalPath(String... paths)
    {
        // Backslashes become forward slashes and a trailing slash is ensured. When adex-local-dir
        // is not set, the root comes from FileRef.resolve("").
        String root = prefs.get("adex-local-dir", FileRef.resolve("").path()).replace("\\","/");
        String ret = root.endsWith("/") ? root : root + "/";

        // Null or empty segments are skipped. Every other segment has one leading and one trailing
        // slash removed before it is appended.
        for(int i = 0; i < paths.length; i++)if(!FluentString.isNullOrEmpty(paths[i]))
        {
            String x = paths[i].replace("\\","/");
            if(x.startsWith("/"))x = x.substring(1);
            if(x.endsWith("/"))x = x.substring(0,x.length()-1);
            ret += x;
            // A slash follows every segment except a last one that contains a dot. So
            // LocalPath("env","arc") gives root/env/arc/, while LocalPath("csv","a.csv") gives
            // root/csv/a.csv. With no arguments the result is the root with its trailing slash.
            if(i != paths.length-1 || !paths[i].contains("."))ret += "/";
        }
        return ret;
    }

    public static FileRef DexFolder(){return LocalFile(DEX);}

    public static Preferences Prefs(){
        return prefs;
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    static
    {
        // Runs when the class loads, so the static accessors and DexterSmoke can use prefs and
        // DEXTER_PROPS before any Adex is constructed.
        prefs = Preferences.load(Adex.class);
        DEXTER_PROPS = new DexterProps();
        DEXTER_PROPS.imageQuality = .9;
        DEXTER_PROPS.useTreeStructure = false;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public Adex(String... argv)
    {
        super("ADEX Environment");
        // The client id is the first argument; when that argument is missing or empty, it falls
        // back to FileRef.current().name().
        String clientId = argv.length > 0 ? argv[0] : "";
        if(FluentString.isNullOrEmpty(clientId))clientId = FileRef.current().name();

        // Replaces the shared static prefs, so from here on every accessor reads this client's
        // preferences; the id is also stored under adex-client-id.
        prefs = Preferences.load(Adex.class,clientId);
        prefs.put("adex-client-id",(Object)clientId);

        // Logs the properties as JSON with the adex-ftp-pass entry deleted before serialising, one
        // entry per line, and with escaped backslashes shown as slashes.
        Log.info(this," - loading preferences:\n" + prefs.properties().delete("adex-ftp-pass").toJson()
                .replace("\",","\",\n").replace("\\\\","/"));

        config.sidePagesTitle = "Pages du journal";
        config.logTitle = "Log des \u00e9v\u00e9nements";
        config.showSideLog = true;
        config.showSideNav = false;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override public FileRef welcomeFile(){return RS_OCD.WelcomeFile(Adex.class);}

    @Override public void loadFX()
    {
        // Adds the file ribbon and the ADEX ribbon, along with the metadata and font panes.
        ribbonLoaders.addItems(new FxRibbonLoader[]{FileRibbon.LOADER,AdexRibbon.LOADER});
        insighters.addItems(new FxPaneLoader[]{MetadataPane.LOADER,FontPane.LOADER});
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static void main(String... argv){new Adex(argv).launchFX();}
}
