/*
 * Swing toolbar that adds or removes items by their runtime type, places action buttons with zero
 * margin, and draws separators as image labels chosen by orientation. The bulk add and remove
 * methods pass each item to addItem or removeItem and return the toolbar for chaining.
 */
package unnamed;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.MenuComponent;
import java.util.Collection;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;

import garrovel.common.gui.icons.CanvasIcon;

/**
 * Toolbar with convenience methods for adding and removing items.
 * <p>
 * Each item added can be a Component, Action, or MenuItem, and the correct
 * type of item will be added based on the runtime type of the object.
 * Null and other objects are added as separators.
 * </p>
 */
public class ToolBar extends JToolBar {

	public ToolBar() {
		this("");
	}

	public ToolBar(int orientation) {
		super(orientation);
	}

	public ToolBar(String name) {
		super(name);
	}

	public ToolBar(boolean verticalArt) {
		this("", verticalArt);
	}

	public ToolBar(String name, boolean verticalArt) {
		super(name);
		// verticalArt replaces the toolbar's default layout with a FlowLayout.
		if (verticalArt) {
			setLayout(new FlowLayout());
		}
	}

	public void setUniformMargin(int size) {
		setMargin(new Insets(size, size, size, size));
	}

	public void removeItem(Object obj) {
		// An Action removes only the first button bound to that exact Action and returns before
		// revalidating; objects of no handled type are ignored.
		if (obj instanceof Action) {
			for (Component cmp : getComponents()) {
				if (cmp instanceof AbstractButton && (((AbstractButton) cmp).getAction()) == obj) {
					remove(cmp);
					return;
				}
			}
		} else if (obj instanceof Component) {
			remove((Component) obj);
		} else if (obj instanceof MenuComponent) {
			remove((MenuComponent) obj);
		}
		revalidate();
	}

	public ToolBar removeItems(Collection items) {
		return removeItems(items.toArray());
	}

	public ToolBar removeItems(Object... items) {
		for (Object obj : items) {
			removeItem(obj);
		}

		return this;
	}

	public void addItem(Object obj) {
		// IconAction.VOID is treated like null and yields a separator.
		if (obj == null || obj == IconAction.VOID) {
			addSeparator();
		} else if (obj instanceof Action) {
			add((Action) obj);
		} else if (obj instanceof JMenuItem) {
			add((JMenuItem) obj);
		} else if (obj instanceof Component) {
			add((Component) obj);
		} else {
			addSeparator();
		}
		revalidate();
	}

	public ToolBar addItems(Collection cltn) {
		return addItems(cltn.toArray());
	}

	public ToolBar addItems(Object... items) {
		for (Object obj : items) {
			addItem(obj);
		}

		return this;
	}

	public void addGroup(ToggleGroup g) {
		// Buttons go in as plain components, in group order, without a revalidate.
		for (IconToggleButton tb : g) {
			add(tb);
		}
	}

	@Override
	public JButton add(Action a) {
		// The button is built from the Action and bound to it, with a zero margin.
		JButton b = createActionComponent(a);
		b.setMargin(new Insets(0, 0, 0, 0));
		b.setAction(a);
		add(b);
		return b;
	}

	public JButton addActionAt(Action a, int index) {
		JButton b = createActionComponent(a);
		b.setMargin(new Insets(0, 0, 0, 0));
		b.setAction(a);
		// index is the container position, counting separators and every other component.
		add(b, index);
		return b;
	}

	@Override
	public void addSeparator() {
		// A horizontal bar uses the vertical separator image, and a vertical bar the horizontal
		// one.
		super.add(new JLabel(new CanvasIcon(getOrientation() == HORIZONTAL ? "separator-v.png" : "separator-h.png")));
	}

	public void addSeparatorAt(int index) {
		super.add(new JLabel(new CanvasIcon(getOrientation() == HORIZONTAL ? "separator-v.png" : "separator-h.png")), index);
	}
}
