/*
 * Passes every document insert, removal and attribute change of a CheckedTextField to fireChange,
 * with the DocumentEvent as the source, so change listeners fire once per document event.
 */
package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class FieldDocumentListener implements DocumentListener {

    final CheckedTextField field;

    FieldDocumentListener(CheckedTextField field) {
        this.field = field;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        field.fireChange(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        field.fireChange(e);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        field.fireChange(e);
    }
}
