/*
 * Cell renderer that keeps the default rendering, including selection and focus colours, and only
 * sets a plain 14-point sans-serif font on each cell.
 */
package unnamed;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class TableCellFontRenderer extends DefaultTableCellRenderer {

    final DepartmentPanel owner;

	TableCellFontRenderer(DepartmentPanel owner) {
		this.owner=owner;
	}

    public Component getTableCellRendererComponent(JTable table, Object aValue, boolean isSelected,
            boolean isFocus, int row, int column) {

        Component c = super.getTableCellRendererComponent(table, aValue, isSelected, isFocus, row, column);

        c.setFont(new Font("Sans-serif", Font.PLAIN, 14));

        return c;

    }

}
