/*
 * Carries the shot state that the device reports; SimulKickScene replaces its copy whenever a
 * message of type KickInfo arrives. reset, which the constructor runs, fills in placeholder
 * values, with -1 as the shot and trial indices.
 */
package unnamed;

public class KickInfo extends JsonModel {

    public static final String NAME = "KickInfo";

    public int shotIndex;
    public int trialIndex;
    public String status;
    public String shotCount;
    public String latency;
    public String note;
    public String detail;
    public String extra;
    public boolean hasResult;

    public KickInfo() {
        reset();
    }

    public void reset() {
        status = "Undefined";
        shotIndex = -1;
        trialIndex = -1;
        shotCount = "0/0";
        note = "";
        detail = "";
        extra = "";
        latency = "0 ms";
        hasResult = false;
    }


}
