/*
 * Keeps two stacks of mode changes. Recording pushes onto the undo stack and empties the redo
 * stack. Undo and redo each replay the newest entry and move it to the other stack.
 */
package garrovel.common.collection;

public class UndoHistory {
	public DocumentList<ModeChange> undoStack = new DocumentList<ModeChange>();
	public DocumentList<ModeChange> redoStack = new DocumentList<ModeChange>();

	public void record(ModeChange entry) {
		undoStack.add(entry);
		// A new change invalidates any undone changes, so they can no longer be redone.
		redoStack.clear();
	}
	public void undo() {
		ModeChange entry = undoStack.pollLast();
		if(entry != null) {
			entry.undo();
			redoStack.add(entry);
		}
	}
	public void redo() {
		ModeChange entry = redoStack.pollLast();
		if(entry != null) {
			entry.redo();
			undoStack.add(entry);
		}
	}
	public boolean canUndo() {
		return undoStack.isPopulated();
	}
	public boolean canRedo() {
		return redoStack.isPopulated();
	}
}
