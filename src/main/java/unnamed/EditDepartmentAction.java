/*
 * A menu action that edits a department column. It opens a dialog filled with the column's current
 * name, minimum staff and colour, then applies the result to the checked list, the model and the
 * visible header, and tells the panel's listeners to save.
 */
package unnamed;

import javax.swing.JOptionPane;
import javax.swing.table.TableColumn;

class EditDepartmentAction extends IconAction<String> {
    final DepartmentPanel panel;
    private int columnIndex;

    public EditDepartmentAction(DepartmentPanel panel, int columnIndex) {
        super("Modifica", ReservedPlaceholder.class, "edit.png");
        this.panel = panel;
        this.columnIndex = columnIndex;
    }

    /**
     * The name is renamed in the checked list and the model before the minimum staff is stored,
     * because setMinStaff looks the column up by the new name.
     */
    @Override
    public void act() {
        // Reads the header at the column index that was captured when the menu was built.
        TableColumn tc = panel.table.getHeaderTable().getTableHeader().getColumnModel().getColumn(columnIndex);
        String current = (String) tc.getHeaderValue();

        DepartmentDialog departmentDialog = new DepartmentDialog(panel.table, "Modifica dipartimento",
                current,
                panel.model.getMinStaff(current),
                panel.model.getColor(current)
        );
        // On cancel, nothing is changed.
        if (departmentDialog.getResult() == DepartmentDialog.RESULT_CANCEL) {
            return;
        }

        String oldName = current;
        String newName = departmentDialog.getDepartmentName();

        panel.departments.renameItem(oldName, newName);

        panel.model.renameEntry(oldName, newName);

        // setMinStaff saves and reloads; if that fails, the user is warned, but the colour and
        // header are still updated.
        try {
            panel.model.setMinStaff(newName, departmentDialog.getStaffCount());
        } catch (Exception e) {
            JOptionPane.showMessageDialog(panel, "Un errore \ufffd accaduto durante l'operazione. Le ultime modifiche potrebbero essere ignorate.", "Errore", JOptionPane.ERROR_MESSAGE);
        }

        panel.model.setColor(newName, departmentDialog.getColor());
        tc.setHeaderValue(departmentDialog.getDepartmentName());
        panel.refresh();
        panel.updateItems();
    }
}
