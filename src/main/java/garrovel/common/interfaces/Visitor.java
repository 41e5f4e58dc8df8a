package garrovel.common.interfaces;

// Visits objects one at a time; true asks the visit to stop.

public interface Visitor<T>
{
    /**
     * Returning false for every object lets the visit reach them all.
     */
    boolean visit(T object);
}
