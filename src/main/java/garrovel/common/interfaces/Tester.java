package garrovel.common.interfaces;

// A condition, tested each time it is asked.

public interface Tester
{
    /**
     * Evaluated afresh at each call, so the answer may change between calls.
     */
    boolean condition();
}
