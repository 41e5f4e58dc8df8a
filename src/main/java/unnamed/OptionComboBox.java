package unnamed;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JComboBox;

import garrovel.common.collection.DocumentList;

/**
 * A combo box of typed options.
 */
public class OptionComboBox<T> extends JComboBox<T> {

	public OptionComboBox() {
		super();
	}

	@SafeVarargs
	public OptionComboBox(T... items) {
		super(items);
	}

	public OptionComboBox(Iterator<T> items) {
		super();
		while (items.hasNext())
			addItem(items.next());
	}

	@SuppressWarnings("unchecked")
	@Override
	public T getSelectedItem() {
		// The cast is erased. While select shows a value that is no option, this returns that
		// value, whatever its type.
		return (T) super.getSelectedItem();
	}

	public T selection() {
		return getSelectedItem();
	}

	/**
	 * Selects the item, or the option that reads as it, and shows one that is no option as it is;
	 * without notify, the action listeners don't hear of it.
	 */
	public void select(boolean notify, Object item) {
		ActionListener[] listeners = getActionListeners();
		// The listeners are taken off, then put back in the order they had, so the change fires
		// none of them.
		if (!notify)
			for (ActionListener l : listeners)
				removeActionListener(l);
		// Options match by their text. If several read the same, the last one is selected.
		for (T option : itemList())
			if (String.valueOf(option).equals(String.valueOf(item)))
				item = option;
		// This sets the model directly, so an item that is no option is shown without being added
		// to the list.
		getModel().setSelectedItem(item);
		if (!notify)
			for (ActionListener l : listeners)
				addActionListener(l);
	}

	/** The options in the order they show. */
	public DocumentList<T> itemList() {
		DocumentList<T> list = new DocumentList<>();
		for (int i = 0; i < getItemCount(); i++)
			list.add(getItemAt(i));
		return list;
	}

	public void fixSize(int width, int height) {
		// Minimum, preferred and maximum size are the same, so layouts neither stretch nor shrink
		// the box.
		Dimension d = new Dimension(width, height);
		setMinimumSize(d);
		setPreferredSize(d);
		setMaximumSize(d);
	}
}
