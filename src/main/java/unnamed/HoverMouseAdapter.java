/*
 * Hover effect for an IconToggleButton. On entry it takes focus, enabling focus requests first if
 * needed, and fills the content area. On exit it clears the fill unless the button is selected, so
 * a selected button stays highlighted.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HoverMouseAdapter extends MouseAdapter {

    final IconToggleButton button;

    HoverMouseAdapter(IconToggleButton button) {
        this.button = button;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        if (!button.hasFocus()) {
            if (!button.isRequestFocusEnabled()) {
                button.setRequestFocusEnabled(true);
            }
            button.requestFocus();
        }
        button.setContentAreaFilled(true);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        if (!button.isSelected())
            button.setContentAreaFilled(false);
    }
}
