/*
 * Read-only single-column table of type totals, with one row per element of getTypeTotals except
 * the last; edits are ignored.
 */
package unnamed;

import javax.swing.table.AbstractTableModel;

class TotalsTableModel extends AbstractTableModel {

	final DepartmentPanel owner;

	TotalsTableModel(DepartmentPanel owner) {
		this.owner=owner;
	}

	public Class<?> getColumnClass(int columnIndex) {
        return Double.class;
    }

    public int getColumnCount() {
        return 1;
    }

    public String getColumnName(int columnIndex) {
        return "Totale";
    }

    public int getRowCount() {
        return owner.model.getTypeTotals().length - 1;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        double d = owner.model.getTypeTotals()[rowIndex];
        // Rounds to two decimals; for example, 3.14159 becomes 314.159, then 314, then 3.14.
        d = (int) Math.round(d * 100) / 100.0;
        return d;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    }

}
