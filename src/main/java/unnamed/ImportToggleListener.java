/*
 * Import checkbox handler for an optional project item. It enables or disables the item's browse
 * row to match the checkbox and records the choice in importFlags, which checkInputs and
 * createProject read.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportToggleListener implements ActionListener {

    final Panel r3;
    final CheckBox2 importCb;
    final Project item;
    final NewProjectDialog dialog;

    ImportToggleListener(NewProjectDialog dlg, Panel panel, CheckBox2 cb, Project item) {
        this.dialog = dlg;
        this.r3 = panel;
        this.importCb = cb;
        this.item = item;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        DialogUtils.setEnabledRecursive(r3, importCb.isSelected());
        dialog.importFlags.put(item, importCb.isSelected());
    }
}
