package unnamed;

import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A push button that takes its listeners with its text, icon or action.
 */
public class Button2 extends JButton {

	public Button2(String text, ActionListener... listeners) {
		// The null is the icon, so only the text shows.
		this(text, null, listeners);
	}

	public Button2(String text, Icon icon, ActionListener... listeners) {
		super(text, icon);
		for (ActionListener l : listeners)
			addActionListener(l);
	}

	public Button2(Action action, ActionListener... listeners) {
		// The listeners run alongside the action on each click.
		super(action);
		for (ActionListener l : listeners)
			addActionListener(l);
	}

	/**
	 * A button for the action with the given margin on every side and gap between its icon and its
	 * text.
	 */
	public static Button2 garrovel(IconAction<?> action, int margin, int gap) {
		Button2 b = new Button2(action);
		b.setMargin(margin);
		b.setIconTextGap(gap);
		return b;
	}

	public void setMargin(int margin) {
		setMargin(new Insets(margin, margin, margin, margin));
	}

	public void focus() {
		// The request's result is dropped. Focus may not move, for example when the window is not
		// focused.
		requestFocusInWindow();
	}
}
