package unnamed;

import javax.swing.JList;

/**
 * A list of items to choose from.
 */
@SuppressWarnings("serial")
public class ItemList<T> extends JList<T> {
}
