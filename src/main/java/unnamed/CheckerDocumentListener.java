/*
 * Document listener that runs a Checker's doCheck on every insert, removal and attribute change,
 * so the check result follows each edit of the field it is attached to.
 */
package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import garrovel.common.interfaces.Checker;

final class CheckerDocumentListener implements DocumentListener {

    final Checker checker;

    CheckerDocumentListener(Checker checker) {
        this.checker = checker;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        checker.doCheck();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        checker.doCheck();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        checker.doCheck();
    }
}
