/*
 * Steps a NumberField once per wheel notch, multiplying notches by 1000 with Shift, 100 with Ctrl
 * or 10 with Alt; Shift wins over Ctrl, and Ctrl over Alt.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseWheelEvent;

public class SpinnerWheelListener extends MouseAdapter {

	final NumberField spinner;

	public SpinnerWheelListener(NumberField spinner) {
		this.spinner = spinner;
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent evt) {
		int rotAm = evt.getWheelRotation();

		if (evt.isShiftDown())
			rotAm *= 1000;
		else if (evt.isControlDown())
			rotAm *= 100;
		else if (evt.isAltDown()) 
			rotAm *= 10;

		// A positive rotation (toward the user) decrements: three notches with Ctrl call decrement
		// 300 times, and any step that would leave the field's range is dropped.
		if (rotAm > 0) {
			while (rotAm-- > 0)
				spinner.decrement();
		} else {
			while (rotAm++ < 0)
				spinner.increment();
		}
	}

}
