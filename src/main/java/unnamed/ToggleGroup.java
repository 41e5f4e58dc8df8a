/*
 * Groups IconToggleButtons so that turning one on turns the rest off, and reports each such
 * selection to its Filters. In required mode every button gets a GroupSelectionListener, which
 * also keeps a clicked button on; otherwise a release listener lets a button go off, leaving none
 * selected. select sets the states by action command without calling the filters.
 */
package unnamed;

import java.util.Iterator;

import javax.swing.AbstractButton;

import garrovel.common.collection.ItemList;

public class ToggleGroup implements Iterable<IconToggleButton> {

    /**
     * Filters are told of each new selection; items holds the buttons in the order they were
     * added.
     */
    Filters<IconToggleButton> buttons = new Filters<IconToggleButton>();
    ItemList<IconToggleButton> items = new ItemList<>();

    public ToggleGroup(IconToggleButton ... buttons)
    {
        add(buttons);
    }

    public ToggleGroup(boolean required, AbstractButton[] buttons)
    {
        for (AbstractButton b : buttons) {
            IconToggleButton button = (IconToggleButton) b;
            // Without required, the button skips GroupSelectionListener and only clears the others
            // when it is turned on.
            if (required) add(button);
            else {
                items.add(button);
                button.addActionListener(e -> release(button));
            }
        }
    }

    public ToggleGroup(AbstractButton[] buttons)
    {
        this(true, buttons);
    }

    /**
     * A group that may have none selected (required false): a button turned on clears the others,
     * and pressed again it stays released.
     */
    private void release(IconToggleButton button)
    {
        if (!button.isSelected()) return;
        for (IconToggleButton b : items) if (b != button) b.setSelected(false);
        buttons.notifySelected(this, button);
    }

    public void add(IconToggleButton ...buttons)
    {
        for (IconToggleButton b : buttons) {
            items.add(b);
            b.addActionListener(new GroupSelectionListener(this, b));
        }
    }

    public ToggleGroup addFilter(Filter<IconToggleButton> ... listeners)
    {
        buttons.add(listeners);
        return this;
    }

    /** Selects the button of that action command, and no other. */
    public void select(String command)
    {
        for (IconToggleButton b : items) b.setSelected(b.getActionCommand().equals(command));
    }

    @Override
    public Iterator<IconToggleButton> iterator()
    {
        return items.iterator();
    }
}
