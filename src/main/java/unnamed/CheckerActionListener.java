/*
 * Bridges a text field's action events, such as pressing Enter, to a Checker, so validation runs
 * again on each action.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import garrovel.common.interfaces.Checker;

final class CheckerActionListener implements ActionListener {

    final Checker checker;

    CheckerActionListener(Checker checker) {
        this.checker = checker;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        checker.doCheck();
    }
}
