package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import garrovel.common.gui.icons.CanvasIcon;

/**
 * An action with a name and an icon loaded beside a resource class. A click runs act(), which
 * subclasses override; those that need the event override actionPerformed instead.
 */
public abstract class IconAction<T> extends AbstractAction {

	/** Stands for a separator where a list of actions is expected. */
	public static final IconAction<?> VOID = new IconAction<Object>("") {
	};

	public IconAction(String name) {
		super(name);
		// The action command equals the name, so listeners can tell actions apart by the command.
		putValue(ACTION_COMMAND_KEY, name);
	}

	/** The icon is read from the folder of the IconResources class. */
	public IconAction(String name, String icon) {
		this(name, IconResources.class, icon);
	}

	public IconAction(String name, Class<?> resources, String icon) {
		this(name);
		// A null or empty icon name leaves the action without an icon.
		if (icon != null && !icon.isEmpty())
			putValue(SMALL_ICON, new CanvasIcon(resources, icon));
	}

	public String name() {
		return (String) getValue(NAME);
	}

	public String command() {
		return (String) getValue(ACTION_COMMAND_KEY);
	}

	public IconAction<T> setTooltip(String text) {
		// Returns this, so the call can be chained after construction.
		putValue(SHORT_DESCRIPTION, text);
		return this;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The event is not passed on.
		act();
	}

	public void act() {
	}
}
