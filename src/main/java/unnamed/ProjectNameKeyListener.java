/*
 * Keeps the dialog's project name and the target path it shows in step with the name field by
 * calling setProjectPath with the current workspace on every key release.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class ProjectNameKeyListener implements KeyListener {

    final NewProjectDialog dialog;

    ProjectNameKeyListener(NewProjectDialog dlg) {
        dialog = dlg;
    }

    @Override
    public void keyTyped(KeyEvent e) {

    }

    @Override
    public void keyPressed(KeyEvent e) {

    }

    @Override
    public void keyReleased(KeyEvent e) {
        dialog.setProjectPath(dialog.directory, dialog.nameField.getText());
    }
}
