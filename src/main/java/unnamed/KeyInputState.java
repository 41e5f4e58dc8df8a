/*
 * Extends InputState with the key character, the key code and an action string that says whether
 * the AWT key event was a press, a release or a typed event. The VK_* constants re-export AWT's
 * key codes, so callers can compare getKeyCode() without importing KeyEvent.
 */
package unnamed;

import java.awt.event.KeyEvent;

public class KeyInputState extends InputState
{
	/* Possible values for the "action" field. */

	/** The user-generated key event is up (key released). */
	public static final String ACTION_UP = "up";

	/** The user-generated key event is down (key pressed). */
	public static final String ACTION_DOWN = "down";

	/** The user-generated key event is between down and up (key typed). */
	public static final String ACTION_TYPE = "type";


	/**
	 * Key codes, matching the KeyEvent.VK_* constants.
	 */
	public static final int VK_A = KeyEvent.VK_A;
	public static final int VK_B = KeyEvent.VK_B;
	public static final int VK_C = KeyEvent.VK_C;
	public static final int VK_D = KeyEvent.VK_D;
	public static final int VK_E = KeyEvent.VK_E;
	public static final int VK_F = KeyEvent.VK_F;
	public static final int VK_G = KeyEvent.VK_G;
	public static final int VK_H = KeyEvent.VK_H;
	public static final int VK_I = KeyEvent.VK_I;
	public static final int VK_J = KeyEvent.VK_J;
	public static final int VK_K = KeyEvent.VK_K;
	public static final int VK_L = KeyEvent.VK_L;
	public static final int VK_M = KeyEvent.VK_M;
	public static final int VK_N = KeyEvent.VK_N;
	public static final int VK_O = KeyEvent.VK_O;
	public static final int VK_P = KeyEvent.VK_P;
	public static final int VK_Q = KeyEvent.VK_Q;
	public static final int VK_R = KeyEvent.VK_R;
	public static final int VK_S = KeyEvent.VK_S;
	public static final int VK_T = KeyEvent.VK_T;
	public static final int VK_U = KeyEvent.VK_U;
	public static final int VK_V = KeyEvent.VK_V;
	public static final int VK_W = KeyEvent.VK_W;
	public static final int VK_X = KeyEvent.VK_X;
	public static final int VK_Y = KeyEvent.VK_Y;
	public static final int VK_Z = KeyEvent.VK_Z;
	public static final int VK_ENTER = KeyEvent.VK_ENTER;
	public static final int VK_BACK_SPACE = KeyEvent.VK_BACK_SPACE;
	public static final int VK_TAB = KeyEvent.VK_TAB;
	public static final int VK_CANCEL = KeyEvent.VK_CANCEL;
	public static final int VK_CLEAR = KeyEvent.VK_CLEAR;
	public static final int VK_SHIFT = KeyEvent.VK_SHIFT;
	public static final int VK_CONTROL = KeyEvent.VK_CONTROL;
	public static final int VK_ALT = KeyEvent.VK_ALT;
	public static final int VK_PAUSE = KeyEvent.VK_PAUSE;
	public static final int VK_CAPS_LOCK = KeyEvent.VK_CAPS_LOCK;
	public static final int VK_ESCAPE = KeyEvent.VK_ESCAPE;
	public static final int VK_SPACE = KeyEvent.VK_SPACE;
	public static final int VK_PAGE_UP = KeyEvent.VK_PAGE_UP;
	public static final int VK_PAGE_DOWN = KeyEvent.VK_PAGE_DOWN;
	public static final int VK_END = KeyEvent.VK_END;
	public static final int VK_HOME = KeyEvent.VK_HOME;
	public static final int VK_LEFT = KeyEvent.VK_LEFT;
	public static final int VK_UP = KeyEvent.VK_UP;
	public static final int VK_RIGHT = KeyEvent.VK_RIGHT;
	public static final int VK_DOWN = KeyEvent.VK_DOWN;
	public static final int VK_COMMA = KeyEvent.VK_COMMA;
	public static final int VK_MINUS = KeyEvent.VK_MINUS;
	public static final int VK_PERIOD = KeyEvent.VK_PERIOD;
	public static final int VK_SLASH = KeyEvent.VK_SLASH;
	/**
	 * Keypad arrow codes differ from VK_UP and the other plain arrow codes, so a check that covers
	 * both arrow sets needs both groups of constants.
	 */
	public static final int VK_KP_UP = KeyEvent.VK_KP_UP;
	public static final int VK_KP_DOWN = KeyEvent.VK_KP_DOWN;
	public static final int VK_KP_LEFT = KeyEvent.VK_KP_LEFT;
	public static final int VK_KP_RIGHT = KeyEvent.VK_KP_RIGHT;

	public static final int VK_DELETE = KeyEvent.VK_DELETE;


	/**
	 * Starts empty, so a state made by the no-arg constructor answers false to isUp, isDown and
	 * isType; any other string, or null, does the same because the constants are compared with
	 * equals.
	 */
	public String action = "";
	/**
	 * Both fields stay as the null character and 0 when the state is built without an event.
	 */
	public char keyChar;
	public int keyCode;


	/**
	 * Constructs a new {@code KeyInputState} object.
	 */
	public KeyInputState()
	{
	}

	/**
	 * Constructs a new {@code KeyInputState} object.
	 *
	 * @param mouseEvent the key event
	 * @param action one of the ACTION_* values
	 */
	public KeyInputState(KeyEvent mouseEvent, String action)
	{
		// An AWT KeyEvent is an InputEvent, so the superclass takes the modifier flags from
		// getModifiers and the time from getWhen.
		super(mouseEvent);

		this.action = action;
		// AWT reports CHAR_UNDEFINED as the char when keys with no character are pressed or
		// released, and VK_UNDEFINED as the code of typed events, so which field is meaningful
		// depends on action.
		keyChar = mouseEvent.getKeyChar();
		keyCode = mouseEvent.getKeyCode();
	}

	public char getKeyChar()
	{
		return keyChar;
	}

	public int getKeyCode()
	{
		return keyCode;
	}

	/** {@inheritDoc} */
	@Override
	public String toString()
	{
		// A press of A gives "a[65]", while the matching typed event gives "a[0]".
		return keyChar + "[" + keyCode + "]";
	}

	public boolean isUp()
	{
		return ACTION_UP.equals(action);
	}

	public boolean isDown()
	{
		return ACTION_DOWN.equals(action);
	}

	public boolean isType()
	{
		return ACTION_TYPE.equals(action);
	}
}
