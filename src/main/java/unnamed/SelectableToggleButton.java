/*
 * Toggle button whose content fill follows its state. It is filled only while it is both selected
 * and enabled, and this is updated on every setSelected call.
 */
package unnamed;

import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

final class SelectableToggleButton extends IconToggleButton {
    SelectableToggleButton(AbstractAction action, ActionListener... actionListeners) {
        super(action, actionListeners);
    }

    @Override
    public void setSelected(boolean state) {
        super.setSelected(state);
        setContentAreaFilled(isSelected() && isEnabled());
    }
}
