package garrovel.common.interfaces;

// An action on the source of an event.

public interface SourceActable<T>
{
    /**
     * Like Actable, but given the source of the event that set it off.
     */
    void act(T source);
}
