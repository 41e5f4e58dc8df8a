/*
 * Calls the dialog's closed method after the window has been closed, not when closing is only
 * requested.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class WindowCloseAdapter extends WindowAdapter {
	final BaseDialog frame;
	public WindowCloseAdapter(BaseDialog frame) {this.frame=frame;}
	@Override public void windowClosed(final WindowEvent e) {frame.closed();}
}
