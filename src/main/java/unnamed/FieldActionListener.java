/*
 * Passes a CheckedTextField's action events to fireChange, with the ActionEvent as the source its
 * change listeners receive.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FieldActionListener implements ActionListener {

    final CheckedTextField field;

    FieldActionListener(CheckedTextField field) {
        this.field = field;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        field.fireChange(e);
    }
}
