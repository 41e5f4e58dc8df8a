/*
 * Shows the text area's popup menu at the mouse position when a button release is the platform's
 * popup trigger.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TextPopupMouseAdapter extends MouseAdapter {

    final PopupTextArea textArea;

    TextPopupMouseAdapter(PopupTextArea textArea) {
        this.textArea = textArea;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger())
            textArea.popupMenu.show(e.getComponent(), e.getX(), e.getY());
    }
}
