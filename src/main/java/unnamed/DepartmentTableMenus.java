/*
 * Supplies the context actions of the department table: a cell offers editing personal data and
 * deleting the row named by the clicked cell, and a header offers editing and deleting its column.
 * No combo-box editor and no cell popup come from here.
 */
package unnamed;

import java.awt.Point;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

class DepartmentTableMenus extends SyncedTablePanel {

    final DepartmentPanel panel;

    DepartmentTableMenus(DepartmentPanel panel, TableSettings settings) {
        super(settings);
        this.panel = panel;
    }

    @Override
    public IconAction<?>[] createCellActions(JTable table2, int rowIndex, int columnIndex) {
        // The row name is the value of the clicked cell itself, read at the given row and column.
        String rowName = (String) table2.getValueAt(rowIndex, columnIndex);
        return new IconAction[]{
                new EditPersonalDataAction(panel, rowName, rowIndex),
                new DeleteRowAction(panel, rowName)
        };

    }

    @Override
    public IconAction<?>[] createHeaderActions(JTableHeader table2, int rowIndex, int columnIndex) {
        return new IconAction[]{
                new EditDepartmentAction(panel, columnIndex),
                new DeleteColumnAction(panel, columnIndex)
        };
    }

    @Override
    public JComboBox<String> createEditor(String entryName, int rowIndex) {
        return null;
    }

    @Override
    public void showCellPopup(JTable table, int row, int col, Point p) {
    }
}
