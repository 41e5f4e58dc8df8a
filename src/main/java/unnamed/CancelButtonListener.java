/*
 * Cancel-button handler. It clears the dialog's created flag and then hides the dialog, so
 * isCreated reports false afterwards.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {

    final NewProjectDialog dialog;

    CancelButtonListener(NewProjectDialog dlg) {
        dialog = dlg;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        dialog.markCancelled();
        dialog.setVisible(false);
    }
}
