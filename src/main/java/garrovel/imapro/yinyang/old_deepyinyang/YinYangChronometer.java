/*
 * Times consecutive named phases: start closes any open Timing before opening a new one, and stop
 * stamps the open one and appends it. toString lists each phase, then the span from the last reset
 * to the last stop.
 */
package garrovel.imapro.yinyang.old_deepyinyang;

import java.util.LinkedList;

public class YinYangChronometer {
    private LinkedList<Timing> times = new LinkedList<Timing>();
    private long started;
    private long stopped;
    private transient Timing timing;

    public YinYangChronometer() {
        reset();
    }

    public void reset() {
        started = System.currentTimeMillis();
        stopped = started;
        times.clear();
    }

    public void restart(String name) {
        reset();
        start(name);
    }

    /**
     * Because start stops first, back-to-back calls give adjoining phases; restart also clears
     * earlier ones.
     */
    public void start(String name) {
        stop();
        timing = new Timing(name);
    }

    public void stop() {
        stopped = System.currentTimeMillis();
        if (timing != null) {
            timing.stop = stopped;
            times.add(timing);
            timing = null;
        }
    }

    /**
     * Zero until stop runs after a reset, since reset sets stopped equal to started.
     */
    public long totalTime() {
        return stopped - started;
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        for (Timing time : times)
            buf.append(time.name + "=" + (time.stop - time.start) + "ms, ");
        buf.append("total=" + (stopped - started) + "ms");
        return buf.toString();
    }
}
