/*
 * Holds the done and total counts for one named task and turns them into a percentage.
 */
package unnamed;

public class ProgressEntry {

    public String name;
    public long total = 0, done = 0;

    public ProgressEntry(String name) {
        this.name = name;
    }

    public ProgressEntry setTotal(int value) {
        total = value;
        return this;
    }

    public ProgressEntry setDone(int value) {
        done = value;
        return this;
    }

    public int percent() {
        // With no total, done is returned as it is. 30 done out of 120 gives 25.
        return (total < 1) ? (int) done : (int) Math.round(100.0 * done / total);
    }

}
