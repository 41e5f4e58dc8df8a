/*
 * Holds one named interval: start is read at construction, and YinYangChronometer.stop assigns
 * stop.
 */
package garrovel.imapro.yinyang.old_deepyinyang;

public class Timing {
    String name;
    long start;
    long stop;

    public Timing(String name) {
        this.name = name;
        this.start = System.currentTimeMillis();
    }
}
