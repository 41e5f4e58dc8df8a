/*
 * Bundles the AWT mouse, motion and wheel listener interfaces so one object can be registered for
 * all three.
 */
package unnamed;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;

public interface MouseHandler
	extends MouseListener,
	        MouseMotionListener,
	        MouseWheelListener
{
}
