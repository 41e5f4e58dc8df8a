/*
 * Runs a TaskListener's process step on a SwingWorker thread with the given arguments, then calls
 * the processor's done step and each TaskDoneListener with the same arguments. Construction starts
 * the work at once. Exceptions thrown while processing are logged and swallowed, and the done
 * calls still follow.
 */
package unnamed;

import java.util.List;

import javax.swing.SwingWorker;

import garrovel.common.Log;
import garrovel.common.collection.ItemList;

public class BackgroundTask<T> extends SwingWorker {

    private final ItemList<TaskDoneListener<T>> listeners = new ItemList<>();
    private TaskListener<T> processor;
    private T[] arguments;

    public BackgroundTask(TaskListener<T> task, T... args) {
        this(new TaskDoneListener[0], task, args);
    }

    public BackgroundTask(TaskDoneListener<T>[] listen, TaskListener<T> task, T... args) {
        processor = task;
        listeners.addAll(listen);
        arguments = args;
        // The work starts here, so the processor, listeners and arguments must already be assigned
        // above.
        execute();
    }

    public BackgroundTask(TaskListener<T> task) {
        // The cast selects the varargs constructor, so the arguments array is null rather than
        // empty.
        this(task, (T[]) null);
    }

    public TaskListener<T> getProcessor() {
        return processor;
    }

    public T[] getArguments() {
        return arguments;
    }

    public ItemList<TaskDoneListener<T>> getListeners() {
        return listeners;
    }

    public TaskDoneListener[] getListenerArray() {
        TaskDoneListener[] listen = new TaskDoneListener[listeners.size()];
        int i = 0;

        for (TaskDoneListener l : listeners) {
            listen[i++] = l;
        }

        return listen;
    }

    public void process(List values) {
    }

    protected TaskListener<T> processInBackground() {

        try {
            processor.process(this, arguments);
        } catch (Exception lex) {
            Log.error(this, ".process - processing exception: " + lex.getMessage());
            lex.printStackTrace();
        }
        return processor;
    }

    public void done() {
        processor.done(this, arguments);

        for (TaskDoneListener listener : listeners) {
            listener.done(this, arguments);
        }

        // After done returns, getProcessor and getArguments give null.
        arguments = null;
        processor = null;
    }

    @Override
    protected Object doInBackground() {
        return processInBackground();
    }

}
