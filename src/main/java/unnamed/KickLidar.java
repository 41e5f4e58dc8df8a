/*
 * Message pairing a motion-capture frame index with a trigger time, which SimulKickScene sends to
 * the device.
 */
package unnamed;

public class KickLidar extends JsonModel {

    public static final String NAME = "KickLidar";

    public int motiveIndex;
    public long triggerTime;

    public KickLidar(int motiveIndex, long triggerTime) {
        this.motiveIndex = motiveIndex;
        this.triggerTime = triggerTime;
    }

}
