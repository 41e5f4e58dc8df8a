/*
 * Takes a snapshot of the modifier keys and a timestamp from either an AWT InputEvent or a JavaFX
 * mouse or key event. Static helpers register a combined handler on an AWT component. The raw
 * event is kept in event for callers that need more than the flags.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.InputEvent;

import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;

public class InputState
{
	/** Static fields/methods. */
	public static void addMouseListeners(
		Component componentToListenFor,
		MouseHandler mouseHandler)
	{
		componentToListenFor.addMouseListener(mouseHandler);
		componentToListenFor.addMouseMotionListener(mouseHandler);
		componentToListenFor.addMouseWheelListener(mouseHandler);
	}

	public static void addKeyListeners(
		Component componentToListenFor,
		KeyHandler keyHandler)
	{
		componentToListenFor.addKeyListener(keyHandler);
	}

	/**
	 * InputHandler extends both KeyHandler and MouseHandler, so the same object receives mouse,
	 * motion, wheel and key events.
	 */
	public static void addAllListeners(
		Component componentToListenFor,
		InputHandler inputHandler)
	{
		addMouseListeners(componentToListenFor, inputHandler);
		addKeyListeners(componentToListenFor, inputHandler);
	}

	public boolean shiftDown;
	public boolean controlDown;
	public boolean metaDown;
	public boolean altDown;
	public long timestamp;
	public Object event;


	/** Constructs a new {@code InputState} object. */
	public InputState()
	{
		// The timestamp is not set here and stays 0.
		this.shiftDown = false;
		this.controlDown = false;
		this.metaDown = false;
		this.altDown = false;
		this.event = null;
	}

	/**
	 * Constructs a new {@code InputState} object.
	 *
	 * @param event an AWT input event or a JavaFX mouse or key event
	 */
	public InputState(Object event)
	{
		// These bits match AWT's legacy modifier masks returned by getModifiers, not the extended
		// masks of getModifiersEx.
		final int ALT_BIT = (1 << 3); // 8
		final int META_BIT = (1 << 2); // 4
		final int CTRL_BIT = (1 << 1); // 2
		final int SHIFT_BIT = (1 << 0); // 1

		this.event = event;

		// AWT events are tested first and carry their own time, while the JavaFX branches stamp
		// the current clock instead; any other object, including null, leaves every flag false and
		// the timestamp 0.
		if (event instanceof InputEvent)
		{
			final InputEvent inputEvent = (InputEvent) event;
			this.timestamp = inputEvent.getWhen();
			final int eventModifierFlag = inputEvent.getModifiers();

			this.shiftDown = ((eventModifierFlag & SHIFT_BIT) != 0);
			this.controlDown = ((eventModifierFlag & CTRL_BIT) != 0);
			this.metaDown = ((eventModifierFlag & META_BIT) != 0);
			this.altDown = ((eventModifierFlag & ALT_BIT) != 0);
		}
		else if (event instanceof MouseEvent)
		{
			this.timestamp = System.currentTimeMillis();
			final MouseEvent mouseEvent = (MouseEvent) event;

			this.shiftDown = mouseEvent.isShiftDown();
			this.controlDown = mouseEvent.isControlDown();
			this.metaDown = mouseEvent.isMetaDown();
			this.altDown = mouseEvent.isAltDown();
		}
		else if (event instanceof KeyEvent)
		{
			this.timestamp = System.currentTimeMillis();
			final KeyEvent keyEvent = (KeyEvent) event;

			this.shiftDown = keyEvent.isShiftDown();
			this.controlDown = keyEvent.isControlDown();
			this.metaDown = keyEvent.isMetaDown();
			this.altDown = keyEvent.isAltDown();
		}
	}

	public boolean isShiftDown()
	{
		return shiftDown;
	}

	public boolean isControlDown()
	{
		return controlDown;
	}
}
