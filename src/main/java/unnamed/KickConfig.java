/*
 * Holds the kick settings as a string map seeded with defaults, and moves them between JSON text,
 * the staircase client's server URL, the HUD and the device. loadFile checks the file and passes
 * its text to loadJson. loadJson merges the parsed keys into this map, then updates the URL,
 * refreshes the HUD and sends the config through the SimulKickScene it is given. saveJson copies
 * the client's current base URL back in before writing KickConfig.json to the session folder.
 */
package unnamed;

import garrovel.common.Log;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.IdSet;
import garrovel.common.collection.IntList;

public class KickConfig extends StringMap {

    public static final String NAME = "KickConfig";

    public KickConfig() {
        super();
        setValue("staircaseUrl", StaircaseClient.defaultUrl);
        setValue("nbOfShots", 20);
        setValue("obsErrorMax_ms", 150);
        setValue("zoneStateDuration_ms", 3000);
        setValue("zoneRadius_mm", 2500);
        setValue("lidarDistance_mm", 1500);
        setValue("cloneDistance_mm", 1700);
        setValue("cloneScalePercent", 0);
        setValue("player_ids", "");
    }

    /**
     * Parses the player_ids entry as ints, with an empty array as the fallback when the key gives
     * none.
     */
    public IntList getPlayerIds() {
        return new IntList(getInts("player_ids", new int[0]));
    }

    public int getNbOfShots() {
        return getInt("nbOfShots", 20);
    }

    /** The ids of player_ids: when there are any, only their saved sessions are taken in. */
    public IdSet ignoredIds() {
        IdSet ids = new IdSet();
        getPlayerIds().forEach(ids::add);
        return ids;
    }

    /**
     * The steps the next session asks the server for: the shots of the config, as the caller hands
     * this to StaircaseClient.startSession (the server gives the session its id).
     */
    public int nextSessionId() {
        return getNbOfShots();
    }

    public void loadFile(FileRef file, SimulKickScene app) {
        // Anything other than an existing file with a json extension is skipped without a message,
        // leaving the current values in place.
        if (file != null && file.exists() && file.hasExtension("json")) {
            loadJson(file.readText(), app);
        }
    }

    public void loadJson(String json, SimulKickScene app) {
        try {
            if (FluentString.isNotEmpty(json)) {
                // clear lead in characters
                String q = json.trim();
                // Drops everything before the first brace, so text such as "x{...}" parses as
                // "{...}"; text with no brace goes to the parser unchanged.
                if (!q.startsWith("{") && q.contains("{")) {
                    q = q.substring(q.indexOf("{"));
                }
                // Parsing runs before putAll, so a parse failure leaves this map untouched. A
                // failure in the three app calls after it keeps the merged values but skips the
                // later steps, and the catch only prints the trace.
                this.putAll(JsonParser2.parseObject(q).toMap());
                app.scene.client.setServerUrl(getStringOr("staircaseUrl", StaircaseClient.defaultUrl));
                app.hud.refreshConfigTable();
                app.send(this);
            }
            app.logDebug(this, ".loadJson - config file loaded: " + toJson());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //=============================================
    // Tools
    //=============================================

    public FileRef jsonFile(String folder, String name) {
        String dir = FluentString.isNullOrEmpty(folder) ? FileRef.userFolder().path() : folder;
        name = FluentString.isNullOrEmpty(name) ? NAME : name;
        // An empty name becomes KickConfig.json. A name "x" becomes "x.json", while "x.json" stays
        // as it is.
        name += name.endsWith(".json") ? "" : ".json";
        FileRef file = FileRef.of(dir, name);
        Log.debug(this, ".jsonFile - " + file.path());
        return file;
    }

    public void saveJson(SimulKickScene app) {
        // copy latest set URL
        setValue("staircaseUrl", app.scene.client.server.baseUrl);
        FileIO.write(jsonFile(app.session.folder(), ""), toJson());
        app.logDebug(this, ".saveJson - " + jsonFile(app.session.folder(), "").path());
    }

    //=============================================
    // Core
    //=============================================

    @Override
    public String toString() {
        return this.toJson();
    }


}
