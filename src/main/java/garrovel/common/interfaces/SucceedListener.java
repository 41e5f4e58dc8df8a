package garrovel.common.interfaces;

// Told whether an operation succeeded.

public interface SucceedListener
{
    /**
     * Gets false on failure rather than an exception.
     */
    void succeeded(boolean success);
}
