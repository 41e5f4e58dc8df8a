package garrovel.common.interfaces;

// An action without arguments.

public interface Actable
{
    /**
     * Takes no input and returns nothing, so any state comes from the implementer.
     */
    void act();
}
