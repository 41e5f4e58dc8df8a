/*
 * Handles clicks on a button of a required ToggleGroup: a click that would turn the button off
 * turns it back on, and a click that turns it on clears the group's other buttons and tells the
 * group's filters.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GroupSelectionListener implements ActionListener {
    final IconToggleButton button;
    final ToggleGroup group;

    GroupSelectionListener(ToggleGroup group, IconToggleButton button)
    {
        this.group = group;
        this.button = button;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        boolean selected = button.isSelected();

        // clicking the selected button again keeps it selected
        if (!selected) {
            button.setSelected(true);
        } else {
            for (IconToggleButton b : group.items) {
                if (b == button) {
                    continue;
                }

                // Since selected is true here, only the other buttons that are on get turned off.
                if (b.isSelected() == selected) {
                    b.setSelected(!selected);
                }
            }
            group.buttons.notifySelected(this, button);
        }
    }
}
