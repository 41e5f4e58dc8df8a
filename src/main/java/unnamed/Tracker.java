package unnamed;

/**
 * Follows an int status over time: update(v) keeps the value before it in lastValue, counts and
 * times the update, then runs onUpdate(). A status other than 0 is true, e.g. a stop request.
 */
public class Tracker {

  /** When and how many times the status was updated since the last reset. */
  public static class Buffer {
    public long time;
    public long count;
  }

  public int status;
  public int lastValue;
  public Buffer buffer = new Buffer();
  private boolean tracking;

  public Tracker() {
    // The constructor clears the state but does not start tracking; only init() does.
    reset();
  }

  /** 1 for true, 0 for false: the index of a two-way count. */
  public static int toIndex(boolean b) {
    return b ? 1 : 0;
  }

  /** Starts tracking from a cleared state. */
  public void init() {
    reset();
    tracking = true;
  }

  public void reset() {
    status = 0;
    lastValue = 0;
    // A new Buffer is made, so any Buffer held elsewhere keeps its old count and time. Tracking
    // stays as it was.
    buffer = new Buffer();
  }

  public boolean isTracking() {
    return tracking;
  }

  public boolean isTrue() {
    return status != 0;
  }

  public void update(int value) {
    // The previous status must be saved before it is overwritten.
    lastValue = status;
    status = value;
    buffer.count++;
    // Wall-clock milliseconds of the latest update.
    buffer.time = System.currentTimeMillis();
    onUpdate();
  }

  public void onUpdate() {
  }

}
