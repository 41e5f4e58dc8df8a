/*
 * Swaps a button's icon as the mouse presses, enters and leaves it, using three icons fixed at
 * construction, and puts the frame's cursor back to the default on entry.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import garrovel.common.gui.icons.CanvasIcon;

@SuppressWarnings("serial")
class ButtonIconHandler extends MouseAdapter {
	
	final Button2 button;
	final CanvasIcon pressedIcon;
	final CanvasIcon hoverIcon;
	final CanvasIcon idleIcon;
	final BaseFrame frame;
	
	ButtonIconHandler(BaseFrame frame, Button2 button, CanvasIcon pi, CanvasIcon ho, CanvasIcon ii) {
		super();
		
		this.frame = frame;
		this.button = button;
		this.pressedIcon = pi;
		this.hoverIcon = ho;
		this.idleIcon = ii;
	}
	
	public void mousePressed(MouseEvent e) { button.setIcon(pressedIcon); }
	
	public void mouseEntered(MouseEvent e) {  
		ExtendedCursor.applyDefault(frame);
		
		// The equality test means the pressed icon shows only when the left button alone is held
		// on entry, as when dragging back onto the button after pressing it; any other button or
		// an added modifier key gives the hover icon.
		if(e.getModifiersEx() == InputEvent.BUTTON1_DOWN_MASK)
			button.setIcon(pressedIcon);
		else button.setIcon(hoverIcon); 
	}
	       	  
	public void mouseExited(MouseEvent e) { button.setIcon(idleIcon); }

}
