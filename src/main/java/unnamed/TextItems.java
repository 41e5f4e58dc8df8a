/*
 * A string combo box that copies its current items, in display order, into a new KeyList.
 */
package unnamed;

import java.util.Iterator;

import garrovel.common.collection.DocumentList;
import garrovel.common.collection.KeyList;

public class TextItems extends OptionComboBox<String> {

    public TextItems(Iterator<String> iter) { super(iter); }

    public TextItems(String... items) { super(items); }

    public KeyList toList() {
        KeyList list = new KeyList();
        for (int i = 0; i < getItemCount(); i++)
            list.add(getItemAt(i));
        return list;
    }

    /**
     * Each call builds a fresh list, so later edits to the combo box do not show up in a list
     * returned earlier.
     */
    @Override
    public DocumentList itemList() { return toList(); }

}
