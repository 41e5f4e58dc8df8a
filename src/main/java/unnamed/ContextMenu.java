package unnamed;

import java.awt.Component;
import java.awt.MouseInfo;
import java.awt.Point;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * A popup menu built from actions, menu items and components; null or "-" stands for a separator.
 */
public class ContextMenu extends JPopupMenu {

	public ContextMenu() {
		super();
	}

	/** A menu that opens on the component's popup trigger. */
	public ContextMenu(Component invoker) {
		super();
		setInvoker(invoker);
		// As the component's popup menu, Swing opens it on the platform's popup trigger; other
		// components only become its invoker.
		if (invoker instanceof JComponent)
			((JComponent) invoker).setComponentPopupMenu(this);
	}

	public ContextMenu addActions(Action... actions) {
		// The cast passes the array as the varargs array itself rather than as one element.
		return addItems((Object[]) actions);
	}

	public ContextMenu addItems(Object... items) {
		for (Object item : items) {
			// IconAction.VOID and any object of an unhandled type also become separators;
			// JMenuItem is tested before Component because every menu item is a component.
			if (item == null || item == IconAction.VOID || "-".equals(item))
				addSeparator();
			else if (item instanceof Action)
				add((Action) item);
			else if (item instanceof JMenuItem)
				add((JMenuItem) item);
			else if (item instanceof Component)
				add((Component) item);
			else
				addSeparator();
		}
		return this;
	}

	/** Adds the action under the given text, or under its own name when the text is null. */
	public JMenuItem addItem(String text, Action action) {
		JMenuItem item = add(action);
		if (text != null)
			item.setText(text);
		return item;
	}

	/** Fills the menu with the actions and opens it where the pointer is, over the invoker. */
	public ContextMenu popup(Action... actions) {
		addActions(actions);
		showAtPointer(getInvoker());
		return this;
	}

	/** Opens the menu where the pointer is, over the component the input came from. */
	public void show(MouseInput input) {
		showAtPointer(input.getComponent());
	}

	/** Opens the menu at the pointer if it holds anything; the caller reads isVisible(). */
	public ContextMenu popupAt(MouseInput input) {
		// An empty menu is not shown, so isVisible() stays false for the caller.
		if (getComponentCount() > 0)
			show(input);
		return this;
	}

	private void showAtPointer(Component over) {
		// show() needs the component on screen; a missing or hidden one opens nothing.
		if (over == null || !over.isShowing())
			return;
		Point p = MouseInfo.getPointerInfo().getLocation();
		// The pointer's screen position is turned into the component's coordinates, which show()
		// expects.
		SwingUtilities.convertPointFromScreen(p, over);
		show(over, p.x, p.y);
	}
}
