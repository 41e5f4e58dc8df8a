package garrovel.common.interfaces;

// A change that can be done again.

public interface Redoable
{
    /**
     * Pairs with Undoable: applies again a change that undo took back.
     */
    void redo();
}
