/*
 * Task body: process runs on the worker thread, done afterwards.
 */
package unnamed;

public interface TaskListener<T> extends TaskDoneListener<T> {
    public void process(BackgroundTask t, T... args);
}
