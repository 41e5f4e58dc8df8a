package unnamed;

import java.awt.Component;

import javax.swing.Box;

/**
 * Lays components out in a row or a column.
 */
public class Layouts {

	public static Box horizontal(Component[] components) {
		return box(Box.createHorizontalBox(), components);
	}

	public static Box vertical(Component[] components) {
		return box(Box.createVerticalBox(), components);
	}

	private static Box box(Box box, Component[] components) {
		// Components are added in array order, left to right or top to bottom; a null array throws
		// NullPointerException.
		for (Component c : components)
			box.add(c);
		return box;
	}
}
