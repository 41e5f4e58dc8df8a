/*
 * Talks to the staircase server over HTTP to manage kick players and their sessions, keeping the
 * players in a registry. login stores the session cookie that later posts rely on, and
 * fetchPlayers and createPlayer can wrap themselves in a login and a logout. A session runs in
 * order: startSession, which also reads its conditions, then acceptSession, which posts the times,
 * conditions and results. runKickSimulation drives this whole order with made-up results for one
 * test player.
 */
package unnamed;

import garrovel.common.Log;
import garrovel.common.Utils;
import garrovel.common.collection.PropertyMap;
import garrovel.common.math.Curves;
import garrovel.common.math.RandomUtil;

public class StaircaseClient {

    // The kick-player server's address; the system property staircase.url points it elsewhere.
    public static String defaultUrl = System.getProperty("staircase.url", "https://staircase.example/kick/");

    public static final String SIDE_LEFT = "L";
    public static final String SIDE_RIGHT = "R";
    public static final String SIDE_ALL = "ALL";

    //===========================================================
    // Staircase route bindings
    //===========================================================

    // player client
    public PlayerRegistry players = new PlayerRegistry();

    // http client
    public HttpClient server;

    //===========================================================
    // Server operations
    //===========================================================

    public StaircaseClient() {
        this(defaultUrl);
    }

    public StaircaseClient(String url) {
        this.server = new HttpClient(url);
        this.setServerUrl(url);
    }

    public void setServerUrl(String url) {
        this.server.setBaseUrl(url);
        // The reachability check runs in the background on a separate client and only logs a
        // warning, so a bad URL is still set.
        BackgroundTasks.submit(() -> {
            String msg = new HttpClient(url).fetch("hello").parseJsonMap().trim("message");
            if (!msg.equals("Hello World!")) {
                Log.warn(this, ".updateServerURL - unable to connect to server: " + server.url);
            }
        });
    }

    /**
     * A blocking version of the same greeting check, run on the shared client.
     */
    public boolean isServerAlive() {
        String msg = server.fetch("hello").parseJsonMap().trim("message");
        return msg.equals("Hello World!");
    }

    public StaircaseClient withLogin(boolean b) {
        if (b) login();
        return this;
    }

    public StaircaseClient withLogout(boolean b) {
        if (b) logout();
        return this;
    }

    public StaircaseClient login() {
        // Any old session is cleared before the login post, and the new session cookie is kept
        // from the response. The credentials come from system properties.
        server.clearSession();
        server.postPairs("login",
                "username", System.getProperty("staircase.username", "demo_user"),
                "password", System.getProperty("staircase.password", "CHANGE_ME"));
        server.setSession(server.readCookies().trim("session"));
        return this;
    }

    public StaircaseClient logout() {
        server.postPairs("logout");
        server.clearSession();
        return this;
    }

    public StaircaseClient fetchPlayers(boolean autoLogin) {
        withLogin(autoLogin);
        JsonObject3 all = server.postPairs("get_all_players")
                .parseJson()
                .getObject("all_summary");
        logDebug(".requestPlayersList - " + this.server.response);
        // The registry is cleared only when the response has an all_summary object, so a failed
        // request keeps the old players. Each player then costs one more request for its info.
        if (all != null) {
            players.players.clear();
            for (String id : all.keyArray()) {
                KickPlayer player = players.getOrCreate(id);
                player.readPlayer(all.getObject(id));
                requestPlayerInfo(player);
            }
        }
        withLogout(autoLogin);
        return this;
    }

    public KickPlayer createPlayer(boolean autoLogin, String name, boolean isTest) {
        withLogin(autoLogin);
        KickPlayer player = new KickPlayer();
        PropertyMap message = server.postPairs("new_player",
                "info", name,
                "is_test", (isTest ? "True" : "False")
        ).parseJsonMap();

        // sets player-id & name
        player.setPlayer(message.integer("player_id", -1), name);

        // A missing player_id gives -1, and requestPlayerInfo then skips the server call.
        requestPlayerInfo(player);
        withLogout(autoLogin);
        return player;
    }

    public void requestPlayerInfo(KickPlayer player) {
        // Ids of -1 or below skip the request but still log the last response.
        if (player.playerId > -1) {
            String summary = server.postPairs("get_player_info",
                    "player_id", "" + player.playerId).parseJsonMap().trim("summary");
            player.loadPlayer(player.playerId, summary, true);
        }
        logDebug(".requestPlayerInfo - playerID=" + player.playerId + ": " + this.server.response);
    }

    public void deletePlayer(int playerID) {
        server.postPairs("delete_test_player", "player_id", "" + playerID);
        logDebug(".deleteTestPlayer - playerID=" + playerID + ": " + this.server.response);
    }

    public void startSession(KickPlayer player, int nbSteps, String side) {
        // SIDE_ALL splits the steps over both sides, e.g. 10 becomes 5 per condition, and 11 also
        // becomes 5.
        int n = side.equals(SIDE_ALL) ? nbSteps / 2 : nbSteps;
        // A missing session_id leaves the player with -1.
        player.sessionId = server.postPairs("new_session",
                "player_id", "" + player.playerId,
                "shoots_per_condition", "" + n,
                "side", side
        ).parseJsonMap().integer("session_id", -1);
        querySession(player);
    }

    public StaircaseClient querySession(KickPlayer player) {
        JsonObject3 queryInfo = server.postPairs("query_session", "session_id", "" + player.sessionId).parseJson();
        player.readConditions(queryInfo);
        logDebug(".querySession - id=" + player.sessionId + ": " + server.parseJsonMap());
        return this;
    }

    public StaircaseClient acceptSession(KickPlayer player) {
        // Closing with accept set to True sends the four lists as JSON text.
        PropertyMap response = server.postPairs("close_session",
                "session_id", "" + player.sessionId,
                "accept", "True",
                "list_time_requested", player.expectedTimesJson(),
                "list_time_real", player.observedTimesJson(),
                "list_condition", player.conditionsJson(),
                "list_result", player.resultsJson()
        ).parseJsonMap();
        logDebug(".acceptSession - id=" + player.sessionId + ": response=" + server.response);
        player.logProps(response);
        return this;
    }

    public void logDebug(String message) {
        Log.debug(this, message);
    }

    //===========================================================
    // Main test
    //===========================================================

    public static void runKickSimulation(int testPlayerID, int nbStepsTotal) {
        String n = "\n";

        // Base class controller
        StaircaseClient client = new StaircaseClient(defaultUrl);
        // Logged in once for the whole run, which is why createPlayer below is called with
        // autoLogin false.
        client.login();

        // Create test player
        KickPlayer player = new KickPlayer();

        // Create or request player info
        player.playerId = testPlayerID;
        if (testPlayerID < 0) {
            player = client.createPlayer(false, "Test Player", true);
        } else {
            client.requestPlayerInfo(player);
        }

        // request a session
        int nbStepsSide = nbStepsTotal / 4;
        // A quarter of the total goes to startSession, which halves it again for SIDE_ALL, e.g. 40
        // gives 10 and then 5 shoots per condition.
        client.startSession(player, nbStepsSide, SIDE_ALL);

        // Loop over all conditions of the session
        for (int t = 0; t < player.conditions.length; t++) {

            // Random values & staircase response
            KickRecord record = player.selectCondition(t, 0.8f);

            // Lapse is 0.1 when the record starts with L and 0.05 otherwise. It is the cheat share
            // in the mismatched branch and the chance of a forced success in the other branch.
            double lapse = record.startsWithL() ? 0.1 : 0.05;

            // Start time is in seconds, so the gaussian offset below is divided by 1000 to turn
            // its milliseconds into seconds.
            record.startTime = Utils.currentTimeMillis() / 1000.0f;

            // end time around the limit with a random offset of gaussian(0, 10) ms
            record.endTime = record.startTime + record.limit + (float) RandomUtil.gaussian(0d, 10d) / 1000f;

            // fake a response
            if (record.hasMismatchedEnds()) {
                // Example for a record not starting with L: lapse 0.05, pF = 0.15 × 0.95 = 0.1425,
                // pS = 0.8575 × 0.95 ≈ 0.8146 and sum ≈ 1.0071. That gives success ≈ 0.809, fail ≈
                // 0.141 and cheat ≈ 0.050. Starting with L gives pF 0, pS 0.9 and cheat 0.1.
                double pF = record.startsWithL() ? 0 : 0.15;
                pF *= (1f - lapse);
                double pS = (1f - pF) * (1f - lapse);
                double sum = pS + pF + lapse;
                pS /= sum;
                pF /= sum;
                double p = Math.random();
                record.endTag = p < pS ? "success" : (p < pS + pF ? "fail" : "cheat");
            } else {
                // Otherwise success comes with probability lapse, or from a logistic of the
                // duration. The logistic's second argument is 380 for L records and 420 for the
                // rest, and its third is 100.
                if (Math.random() < lapse) {
                    record.endTag = "success";
                } else {
                    // bias depending on kick-direction
                    double p = Curves.logistic(record.getDuration(), 400 + (record.startsWithL() ? -20 : +20), 100.0);
                    record.endTag = Math.random() < p ? "success" : "fail";
                }
            }
        }

        // send ALL data and close the session
        client.acceptSession(player);

        // request player up-to-date meta-data
        client.requestPlayerInfo(player);

        // Logout from server
        client.logout();

        // Prints the player's scale and position as refreshed by the last requestPlayerInfo.
        Utils.printLine(""
                + n + player.scale
                + n + player.posX
                + n + player.posY
        );
    }

    public static void runDefault(String... args) {
        // Runs against player 31 with 40 steps; a negative id would create a new test player
        // instead.
        runKickSimulation(31, 40);
    }
}
