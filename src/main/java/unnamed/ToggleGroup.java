package unnamed;

import java.util.Iterator;

import garrovel.common.collection.ItemList;

/**
 * Buttons are kept in insertion order; each one gets its own listener that clears the others when
 * it turns selected.
 */
public class ToggleGroup implements Iterable<IconToggleButton> {

    Filters<IconToggleButton> buttons = new Filters<IconToggleButton>();
    ItemList<IconToggleButton> items = new ItemList<>();

    public ToggleGroup(IconToggleButton ... buttons)
    {
        add(buttons);
    }

    public void add(IconToggleButton ...buttons)
    {
        for (IconToggleButton b : buttons) {
            items.add(b);
            b.addActionListener(new GroupSelectionListener(this, b));
        }
    }

    /**
     * Filters are notified only when a button ends up selected, not when it is turned off.
     */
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
