package garrovel.common.fx.event;

import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

/**
 * A key event with its state: "down" (pressed), "up" (released) or "typed".
 */
public class FxKeyboard extends FxInput<KeyEvent>
{
	public static final String DOWN = "down";
	public static final String UP = "up";
	public static final String TYPED = "typed";

	public FxKeyboard(KeyEvent event, String type, Node node)
	{
		super(event, type, node);
	}

	public FxKeyboard(KeyEvent event, String type, Scene scene)
	{
		super(event, type, scene);
	}

	/**
	 * One of DOWN, UP or TYPED.
	 */
	public String state() { return type; }

	public boolean isDown() { return DOWN.equals(type); }
	public boolean isUp() { return UP.equals(type); }
	public boolean isTyped() { return TYPED.equals(type); }

	/**
	 * Typed events carry no key code, so this is KeyCode.UNDEFINED for them.
	 */
	public KeyCode getCode() { return event.getCode(); }

	/**
	 * The typed character, or for pressed and released keys the first character of the key's
	 * text; 0 when there is none.
	 */
	public char getChar()
	{
		// Keys like Shift have empty text, which gives 0.
		String s = isTyped() ? event.getCharacter() : event.getText();
		return s == null || s.isEmpty() ? 0 : s.charAt(0);
	}

	public boolean isControlDown() { return event.isControlDown(); }
	public boolean isShiftDown() { return event.isShiftDown(); }
	public boolean isAltDown() { return event.isAltDown(); }
	public boolean isMetaDown() { return event.isMetaDown(); }

	/**
	 * Number of the function key, F1 gives 1; 0 for any other key.
	 */
	public int ctrlF()
	{
		KeyCode code = event.getCode();
		// Uses the key name: F12 is named "F12", so substring(1) gives 12.
		return code.isFunctionKey() ? Integer.parseInt(code.getName().substring(1)) : 0;
	}

	/**
	 * Value of a digit key of the main or the numeric keypad, -1 for any other key.
	 */
	public int digit()
	{
		// The last character of the name is the digit: DIGIT7 is "7" and NUMPAD7 is "Numpad 7",
		// both giving 7.
		KeyCode code = event.getCode();
		if (code.isDigitKey())
			return code.getName().charAt(code.getName().length() - 1) - '0';
		return -1;
	}
}
