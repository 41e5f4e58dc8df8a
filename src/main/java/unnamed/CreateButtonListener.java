/*
 * Create-button handler. Only when checkInputs passes does it hide the dialog, store
 * createProject's result in created, and hide the owning chooser dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateButtonListener implements ActionListener {

    final NewProjectDialog dialog;

    CreateButtonListener(NewProjectDialog dlg) {
        dialog = dlg;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        if (dialog.checkInputs()) {
            dialog.setVisible(false);
            dialog.created = dialog.createProject();
            dialog.owner.setVisible(false);
        }
    }
}
