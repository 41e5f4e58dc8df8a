package garrovel.common.interfaces;

// Told when a task is done.

public interface DoneListener
{
    /**
     * Carries no result; SucceedListener is the one that reports success.
     */
    void done();
}
