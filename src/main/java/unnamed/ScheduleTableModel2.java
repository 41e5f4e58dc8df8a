/*
 * Table model over the model's competences table: column 0 shows each person's full name, the
 * other columns numeric cells. The first two competences rows are not shown, and row 0 supplies
 * the column names, so table row r maps to competences row r + 2. Edits are snapped to 0, 0.01 or
 * 1 and stored back as text. The owner's items and both table models are then refreshed.
 */
package unnamed;

import javax.swing.table.AbstractTableModel;

class ScheduleTableModel2 extends AbstractTableModel {

	final DepartmentPanel owner;

	ScheduleTableModel2(DepartmentPanel owner) {
		this.owner=owner;
	}

	public Class<?> getColumnClass(int columnIndex) {
        if (columnIndex == 0) 
            return String.class;
        return Double.class;
    }

    public int getColumnCount() {
        return owner.model.getCompetences().getColumnCount();
    }

    public String getColumnName(int columnIndex) {
        if (columnIndex == 0) return "";
        return owner.model.getCompetences().getCell(0, columnIndex);
    }

    public int getRowCount() {
        return owner.model.getCompetences().getRowCount() - 2;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {

        Table3 competences = owner.model.getCompetences();

        if (columnIndex == 0) {
            // Column 0 of the competences table holds a user key; an unknown key is logged and
            // shown as an empty name.
            Person person = owner.model.getUsers().get(competences.getCell(rowIndex + 2, 0));
            if (person == null) {
                System.out.println(this + " invalid data found: " + competences.getCell(rowIndex + 2, 0));
                return "";
            } else {
                return person.getSurname() + " " + person.getName();
            }
        }

        return competences.getDouble(rowIndex + 2, columnIndex);
    }

    /** Tells the table the row is gone; the calendar model drops the person's data. */
    public void removeRow(int rowIndex) {
        fireTableRowsDeleted(rowIndex, rowIndex);
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnIndex > 0;
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

        // The value is expected as a String. A null becomes a Double, the cast then fails, and the
        // value is taken as 0.
        if (aValue == null) aValue = 0.0;

        double d;

        try {
            d = Double.parseDouble((String) aValue);
        } catch (Exception e) {
            d = 0;
            System.out.println(this + " invalid value " + aValue);
        }

        // snap the entered value to 0, 0.01 or 1
        if (d < 0.005) d = 0;
        else if (d > 0.015) d = 1;
        else if (d >= 0.005 && d <= 0.015) d = 0.01;

        // For example, 0.003 becomes 0, 0.01 stays 0.01 and 0.5 becomes 1; the stored text is
        // "0.0", "0.01" or "1.0".
        owner.model.setEntry("" + d, rowIndex + 2, columnIndex);

        owner.updateItems();
        owner.tableModel.fireTableDataChanged();
        owner.dataModel.fireTableDataChanged();

    }

}
