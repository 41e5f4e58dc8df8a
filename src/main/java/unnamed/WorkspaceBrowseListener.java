/*
 * Workspace Browse handler. It opens a directories-only chooser at the current workspace, and on a
 * pick makes that directory the new workspace while keeping the typed project name, which
 * refreshes both path labels.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WorkspaceBrowseListener implements ActionListener {

    final NewProjectDialog dialog;

    WorkspaceBrowseListener(NewProjectDialog dlg) {
        dialog = dlg;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        FileChooser fc = new FileChooser();

        fc.setCurrentDirectory(new FileRef(dialog.directory));
        fc.setFileSelectionMode(FileChooser.DIRECTORIES_ONLY);

        if (fc.showOpen()) {
            dialog.setProjectPath(fc.chosenFile().getPath(), dialog.projectName);
        }
    }
}
