/*
 * Wraps an AWT Robot to move the mouse to a random point and to press or release the left or right
 * button, with chainable calls. A failure during construction is printed, not rethrown.
 */
package garrovel.common.fx.base;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.InputEvent;

public class FxRobot {

	public Robot robot;
	
	
	public FxRobot() {
		try {
			this.robot = new Robot();
		} catch (AWTException e) {
			e.printStackTrace();
		}
	}

	
	public FxRobot randomMouse(int w, int h) {
		// The coordinates fall in [0,w) and [0,h), so w=800 gives an x from 0 to 799.
		robot.mouseMove( (int) (Math.random() * w), (int) (Math.random() * h));
		return this;
	}
	
	
	public static FxRobot get() {
		// Each call builds a new robot; no instance is shared.
		return new FxRobot();
	}
	
	
	public static int mask(boolean left) {
		// true selects button 1 (left) and false selects button 3 (right).
		return left ? InputEvent.BUTTON1_MASK : InputEvent.BUTTON3_MASK;
	}
	

	public FxRobot mousePress(boolean left) {
		robot.mousePress(mask(left));
		return this;
	}


	public FxRobot mouseRelease(boolean left) {
		robot.mouseRelease(mask(left));
		return this;
	}

}
