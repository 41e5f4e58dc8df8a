package unnamed;

import javax.swing.Icon;
import javax.swing.JMenu;

/**
 * A submenu shown with a text and an icon.
 */
public class IconMenu extends JMenu {

	public IconMenu(String text, Icon icon) {
		super(text);
		// A null icon leaves a menu with text only.
		setIcon(icon);
	}
}
