/*
 * Resizes the frame when its edges are dragged. The compass direction under the pointer is taken
 * from the frame when the mouse enters or is pressed and kept in the frame's selectionCompass
 * field; each drag then moves the matching edges to the pointer's screen position. Release clears
 * the direction, and so does exit unless the left button alone is held, so a drag that crosses the
 * border keeps resizing.
 */
package unnamed;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

@SuppressWarnings("serial")
class ResizeCompassListener extends MouseAdapter {

	final BaseFrame frame;
	
	ResizeCompassListener(BaseFrame f) {
		super();
		
		this.frame = f;
	}
	
	public void mouseEntered(MouseEvent e) {
		// Skipping while the left button alone is down keeps the direction chosen at press time
		// when a drag passes in and out of the component.
		if(e.getModifiersEx() != InputEvent.BUTTON1_DOWN_MASK) {
			frame.selectionCompass = frame.compass(e.getLocationOnScreen(), frame.getBounds()); 
			frame.setCompassCursor(frame.selectionCompass);
		}
	}

	public void mouseExited(MouseEvent e) {
		if (e.getModifiersEx() != InputEvent.BUTTON1_DOWN_MASK) {
			frame.selectionCompass = WindowOptions.UNDEF;
			frame.setCompassCursor(frame.selectionCompass);
		}
	}

	public void mouseDragged(MouseEvent e) {
		// The bounds are read again on every drag event, so each step works from the frame's
		// current rectangle and not the one at press time.
		frame.frameBounds = frame.getBounds();
		
		Rectangle b = frame.frameBounds;
		
		Point point = e.getLocationOnScreen();

		if (frame.isResizable()) {
			// The opposite edge stays put: for WEST, bounds x 100 and width 300 (right edge 400)
			// with the pointer at x 150 give x 150 and width 250. UNDEF matches no case, so
			// nothing moves.
			switch (frame.selectionCompass) {
			case NORTH:
				frame.setBounds(b.x, point.y, b.width, (int) (b.getMaxY() - point.y));
				break;
			case NORTH_EAST:
				frame.setBounds(b.x, point.y, point.x - b.x, (int) (b.getMaxY() - point.y));
				break;
			case EAST:
				frame.setBounds(b.x, b.y, point.x - b.x, b.height);
				break;
			case SOUTH_EAST:
				frame.setBounds(b.x, b.y, point.x - b.x, point.y - b.y);
				break;
			case SOUTH:
				frame.setBounds(b.x, b.y, b.width, point.y - b.y);
				break;
			case SOUTH_WEST:
				frame.setBounds(point.x, b.y, (int) (b.getMaxX() - point.x), point.y- b.y);
				break;
			case WEST:
				frame.setBounds(point.x, b.y, (int) (b.getMaxX() - point.x), b.height);
				break;
			case NORTH_WEST:
				frame.setBounds(point.x, point.y, (int) (b.getMaxX() - point.x), (int) (b.getMaxY() - point.y));
				break;
			}
		}

		// Repaints after every drag, whether or not the frame is resizable.
		frame.repaint();
	}

	public void mousePressed(MouseEvent e) {
		// The direction is worked out again at press time, so a press without a preceding enter
		// still sets it.
		frame.selectionCompass = frame.compass(e.getLocationOnScreen(), frame.getBounds());
		frame.setCompassCursor(frame.selectionCompass); 
	}

	public void mouseReleased(MouseEvent e) {
		frame.selectionCompass = WindowOptions.UNDEF;
		frame.setCompassCursor(frame.selectionCompass);
	}

}
