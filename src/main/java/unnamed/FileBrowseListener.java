/*
 * Browse handler for one project item. It opens a files-only chooser at the dialog's workspace,
 * filtered to the item's formats. On a pick it records the full path against the item and shows a
 * shortened label.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FileBrowseListener implements ActionListener {

    final TextLabel pathLabel;
    final Project item;
    final NewProjectDialog dialog;

    FileBrowseListener(NewProjectDialog dlg, Project item, TextLabel lbl) {

        this.dialog = dlg;
        this.item = item;
        this.pathLabel = lbl;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {

        FileChooser fc = new FileChooser();

        fc.setCurrentDirectory(new FileRef(dialog.directory));
        fc.setExtensionFilter(item.getFormats());
        fc.setFileSelectionMode(FileChooser.FILES_ONLY);

        if (fc.showOpen()) {

            String path = fc.chosenFile().getPath();

            // trim the path
            String label = path;
            // Keeps only the last 45 characters, so a 60-character path is shown as "[...]"
            // followed by its final 45.
            if (label.length() > 45)
                label = "[...]" + label.substring(label.length() - 45);

            // The map is keyed by full path, so an earlier pick for the same item stays in it.
            dialog.itemsByPath.put(path, item);
            pathLabel.setText(label);

        }
    }
}
