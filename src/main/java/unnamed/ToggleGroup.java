package unnamed;

import java.util.Iterator;

import javax.swing.AbstractButton;

import garrovel.common.collection.ItemList;

/**
 * Buttons are kept in insertion order; each one gets its own listener that clears the others when
 * it turns selected.
 */
public class ToggleGroup implements Iterable<IconToggleButton> {

    Filters<IconToggleButton> buttons = new Filters<IconToggleButton>();
    ItemList<IconToggleButton> items = new ItemList<>();
    /** When false, pressing the selected button again releases it, and none is selected. */
    final boolean required;

    public ToggleGroup(IconToggleButton ... buttons)
    {
        this.required = true;
        add(buttons);
    }

    public ToggleGroup(boolean required, AbstractButton[] buttons)
    {
        this.required = required;
        for (AbstractButton b : buttons) add((IconToggleButton) b);
    }

    public ToggleGroup(AbstractButton[] buttons)
    {
        this(true, buttons);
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
