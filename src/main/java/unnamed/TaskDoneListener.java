/*
 * Callback run after a BackgroundTask finishes, given the task's arguments.
 */
package unnamed;

public interface TaskDoneListener<T> {
    public void done(BackgroundTask t, T... args);
}
