package garrovel.common.interfaces;

// Runs a check and shows its result.

public interface Checker
{
    /**
     * Unlike Checkable, returns nothing: the outcome is shown, not given back.
     */
    void doCheck();
}
