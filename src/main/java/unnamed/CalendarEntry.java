/*
 * Mutable holder for one alarm: a millisecond timestamp, a confirmed flag and a title. CalendarApp
 * compares the timestamp against today's bounds.
 */
package unnamed;

public class CalendarEntry {

    private long timestamp;
    private boolean confirmed;
    private String title;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
