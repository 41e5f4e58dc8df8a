/*
 * Keeps ProgressEntry objects by name, creating one on the first update and overwriting its done
 * count on each later one.
 */
package unnamed;

import garrovel.common.collection.BaseValueList;

public class ProgressTracker {

    public BaseValueList<ProgressEntry> entries = new BaseValueList<>();

    /**
     * An entry updated only through this method keeps its earlier total.
     */
    public ProgressEntry track(String name, long done) {
        ProgressEntry entry = entries.get(name);
        if (entry == null) {
            entries.put(name, entry = new ProgressEntry(name));
        }
        entry.done = done;
        return entry;
    }

    public ProgressEntry trackWithTotal(String name, long done, long total) {
        ProgressEntry entry = track(name, done);
        entry.total = total;
        return entry;
    }

    public ProgressEntry find(String name) {
        return entries.get(name);
    }

    public int percentOf(String name) {
        ProgressEntry entry = entries.get(name);
        // An unknown name reports 0.
        return (entry == null) ? 0 : entry.percent();
    }

}
