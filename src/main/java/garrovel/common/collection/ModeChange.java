/*
 * Records a mode name. undo calls restore(true), redo calls restore(false), and isMode compares
 * names, with null matching only null.
 */
package garrovel.common.collection;

import garrovel.common.interfaces.Redoable;
import garrovel.common.interfaces.Undoable;

public class ModeChange implements Redoable, Undoable {
	public String mode;
	public void restore(boolean andRedo) {}
	@Override
	public void undo() { restore(true); }
	@Override
	public void redo() { restore(false); }
	public boolean isMode(String to) {
		return mode == null ? to == null : mode.equals(to);
	}
}
