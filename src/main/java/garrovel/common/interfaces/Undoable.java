package garrovel.common.interfaces;

// A change that can be taken back.

public interface Undoable
{
    /**
     * Takes back the change; Redoable's redo applies it again.
     */
    void undo();
}
