/*
 * Holds one player and their current session. It keeps player details, completed session ids, and
 * parallel per-condition arrays of expected times, observed times, results and scores indexed by
 * conditionIndex. Conditions come from JSON via readConditions or from the defaults in reset, and
 * are turned into KickRecord objects for the trial in progress or exported as JSON arrays or
 * semicolon CSV. isComplete needs every trial filled, and isClosed checks sessionId against
 * completedSessions. fileStem names the JSON file the object is saved under.
 */
package unnamed;

import garrovel.common.Log;
import garrovel.common.collection.ArrayUtils;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.IntArrays;
import garrovel.common.collection.PropertyMap;
import garrovel.common.collection.TextBuilder;
import garrovel.common.math.RandomUtil;

public class KickPlayer extends JsonModel
{
    public static final String FILE_PREFIX = "KickPlayer";

    public int playerId = -1;
    public String playerInfo = "";
    public boolean test = false;
    /**
     * Session ids as strings; isClosed compares them with sessionId in decimal form.
     */
    public String[] completedSessions;


    public int sessionId = -1;

    /**
     * Index into the parallel arrays below. selectCondition sets it without a bounds check, which
     * currentCondition and progressLabel both tolerate.
     */
    public int conditionIndex = 0;

    public String[] conditions;
    public String[] results;
    public int[] scores;
    public int[] expectedTimes;
    public int[] observedTimes;


    public float scale = 0f;
    public float posX = 0f;
    public float posY = 0f;


    public KickPlayer()
    {
        reset();
    }

    /**
     * Restores a demo state: eight conditions at 500 ms each, empty results, test set to true and
     * no completed sessions. The constructor calls it, so a freshly built instance has every array
     * filled.
     */
    public KickPlayer reset()
    {
        this.playerId = -1;
        this.playerInfo = "Demo Player";
        this.test = true;
        this.completedSessions = new String[0];

        this.sessionId = -1;
        this.conditions = FluentString.asArray("LR", "RL", "LL", "RR", "LL", "LR", "RL", "RR");
        this.expectedTimes = IntArrays.filled(conditions.length, 500);
        this.observedTimes = IntArrays.filled(conditions.length, 0);
        this.scores = IntArrays.zeros(conditions.length);
        this.results = FluentString.filledArray(conditions.length, "");

        this.conditionIndex = 0;
        this.scale = 0;
        this.posX = 0;
        this.posY = 0;
        return this;
    }

    public String getSide()
    {
        // With no completed sessions the side is "ALL", and after that it alternates: 2 completed
        // gives "R" and 3 gives "L".
        return completedSessions.length == 0 ? "ALL" : completedSessions.length % 2 == 0 ? "R" : "L";
    }

    public void setPlayer(int player_id, String info)
    {
        loadPlayer(player_id, info, false);
    }

    public void loadPlayer(int player_id, String info, boolean readInfo)
    {
        this.playerId = player_id;
        this.playerInfo = info;

        // Only when readInfo is set is info parsed as a JSON object. Its player_info field
        // replaces the raw text, and the keys of its completed_sessions object become
        // completedSessions.
        if (readInfo && FluentString.isNotEmpty(info))
        {
            PropertyMap pm = JsonParser2.parseObject(info).toMap();
            this.playerInfo = pm.trim("player_info");
            this.completedSessions = JsonParser2.parseObject(pm.trim("completed_sessions")).toMap().keys();
        }
    }

    public void readPlayer(JsonObject3 json)
    {
        this.playerId = json.getInt("player_id", -1);
        this.playerInfo = json.getString("player_info", "");
        this.test = json.getBoolean("is_test", false);
    }

    public int conditionCount()
    {
        return this.conditions.length;
    }

    public KickRecord currentCondition()
    {
        // Expected times are stored in ms and passed in seconds, so 500 becomes 0.5f. An index out
        // of range falls back to an "LL" record with 0.6f.
        return conditionIndex >= 0 && conditionIndex < this.conditions.length
                ? new KickRecord(conditions[conditionIndex], (expectedTimes[conditionIndex] / 1000f))
                : new KickRecord("LL", 0.6f);
    }

    public KickRecord withOffset(float offset)
    {
        KickRecord record = currentCondition();
        // Each call builds a fresh record, so setting limit here changes no stored state.
        record.limit = offset;
        return record;
    }

    public KickRecord selectCondition(int index, float limit)
    {
        this.conditionIndex = index;
        return withOffset(limit);
    }

    public void readConditions(JsonObject3 json)
    {
        // Every per-trial array is rebuilt to the new conditions length. expectedTimes keeps its
        // own parsed length, and a mismatch is only logged.
        this.conditionIndex = 0;
        this.conditions = JsonParser2.parseArray(json.getString("list_conditions", "")).strings();
        this.expectedTimes = ArrayUtils.copy(JsonParser2.parseArray(json.getString("list_times", "")).ints());
        this.observedTimes = IntArrays.filled(conditions.length, 0);
        this.scores = IntArrays.zeros(conditions.length);
        this.results = FluentString.filledArray(conditions.length, "");

        if (conditions.length != expectedTimes.length)
        {
            Log.warn(this, ".read - array lengths do not match: conditions.length=" + conditions.length + " vs timesExp.length=" + expectedTimes.length);
        }
    }

    /**
     * The rounded mean of the expected times, not their sum. For example, {500, 600} gives 550.
     */
    public int meanExpectedTime()
    {
        return Math.round(ArrayUtils.mean(expectedTimes));
    }

    public String conditionsJson()
    {
        return Json.toJsonArray(
                ArrayUtils.fillWith(new String[conditions.length], (value, index) -> conditions[index])
        );
    }

    public String expectedTimesJson()
    {
        return Json.toJsonArray(
                ArrayUtils.fillWith(new Float[expectedTimes.length], (value, index) -> (float) expectedTimes[index])
        );
    }

    public String observedTimesJson()
    {
        return Json.toJsonArray(
                ArrayUtils.fillWith(new Float[observedTimes.length], (value, index) -> (float) observedTimes[index])
        );
    }

    public String resultsJson()
    {
        return Json.toJsonArray(
                ArrayUtils.fillWith(new String[results.length], (value, index) -> results[index])
        );
    }

    public void logProps(PropertyMap props)
    {
        Log.debug(this, ".close - props: " + props.toJson());
    }

    public String progressLabel()
    {
        int current = conditionIndex + 1;
        // Clamped so conditionIndex 8 with 8 conditions shows "8/8" rather than "9/8".
        if (current > conditions.length) current = conditions.length;
        return current + "/" + conditions.length;
    }

    public String toCsv()
    {
        TextBuilder csv = new TextBuilder(conditions.length * 100);
        // Header columns are semicolon-separated, and row() receives the five values in the same
        // order.
        csv.append("index;condition;exp_time;obs_time;result\n");
        for (int trialIndex = 0; trialIndex < conditions.length; trialIndex++)
        {
            csv.row(trialIndex, conditions[trialIndex], Math.round(expectedTimes[trialIndex]), Math.round(observedTimes[trialIndex]), results[trialIndex])
                    .newRow();
        }
        return csv.toText();
    }

    public String fileStem()
    {
        // For player 7 in session 3 this yields "KickPlayer_p7_s3".
        return FILE_PREFIX + "_p" + this.playerId + "_s" + this.sessionId;
    }

    public boolean ownsFile(String fileName)
    {
        // The trailing "_s" keeps player 1 from matching player 12's files, since
        // "KickPlayer_p12_s" does not start with "KickPlayer_p1_s".
        return fileName.startsWith(FILE_PREFIX + "_p" + this.playerId + "_s");
    }

    public boolean matchesFileName(String fileName)
    {
        // Strips ".json" before comparing, so "KickPlayer_p7_s3.json" matches player 7, session 3.
        return fileName.replace(".json", "").equals(this.fileStem());
    }

    @Override
    public String toString()
    {
        // Test players get a "*" before their info, and a closed session gets a bullet after its
        // id. The bracket shows the number of completed sessions.
        return FluentString.padRightSpaces(this.playerId + ")", 5) +
                FluentString.padRightSpaces((this.test ? "*" : "") + this.playerInfo, 25) + "  " +
                this.meanExpectedTime() + "ms  " +
                FluentString.padLeftSpaces((this.conditionIndex + 1) + "/" + this.conditions.length, 6) +
                "  #" + this.sessionId + (this.isClosed() ? "\u2022" : " ") + "  [" + completedSessions.length + "]";
    }

    public void simulate()
    {
        for (int index = 0; index < this.conditions.length; index++)
        {
            // Expected times above 600 ms count as success. Each observed time is the expected
            // time shifted by RandomUtil.randomInt(-50, 50).
            results[index] = expectedTimes[index] > 600 ? "success" : "fail";
            observedTimes[index] = expectedTimes[index] + RandomUtil.randomInt(-50, 50);
        }
        // Leaves the index on the last condition, so progressLabel shows "8/8" for eight
        // conditions.
        conditionIndex = this.conditions.length - 1;
    }

    public boolean isComplete()
    {
        for (int n = 0; n < this.conditions.length; n++)
        {
            // A trial counts as done only with a non-empty result and an observed time above zero.
            // With no conditions the method returns true.
            if (FluentString.isNullOrEmpty(results[n]) || observedTimes[n] <= 0) return false;
        }
        return true;
    }

    public boolean isClosed()
    {
        for (String sessionId : completedSessions)
        {
            if (sessionId.equals(this.sessionId + "")) return true;
        }
        return false;
    }


    public static KickPlayer fromJson(String json)
    {
        return Json.fromJson(json, KickPlayer.class);
    }


    public static void main(String... args)
    {
        StaircaseClient client = new StaircaseClient(StaircaseClient.defaultUrl);
        client.fetchPlayers(true);
    }
}
