/*
 * Read-only one-column model listing each person's "surname name" for calendar rows 2 onward, row
 * n reading calendar row n+2. It pairs with the schedule table as a fixed name column whose header
 * is only HTML line breaks.
 */
package unnamed;

import javax.swing.table.AbstractTableModel;

class UserNamesTableModel extends AbstractTableModel {

  final ScheduleTablePanel owner;

  UserNamesTableModel(ScheduleTablePanel scheduleTablePanel) {
    this.owner = scheduleTablePanel;
  }

  @Override
  public Class<?> getColumnClass(final int n) {
    return String.class;
  }

  @Override
  public int getColumnCount() {
    return 1;
  }

  @Override
  public String getColumnName(final int n) {
    return "<html><br/><br/></html>";
  }

  @Override
  public int getRowCount() {
    return this.owner.model.getCalendar().getRowCount() - 2;
  }

  @Override
  public Object getValueAt(final int n, final int n2) {
    // An id missing from the users map is logged and shown as the raw id instead of an empty
    // string.
    final Person user = this.owner.model.getUsers().get(this.owner.model.getCalendar().getCell(n + 2, 0));
    if (user == null) {
      System.out.println("" + this + " invalid user data " + this.owner.model.getCalendar().getCell(n + 2, 0));
      return "" + this.owner.model.getCalendar().getCell(n + 2, 0);
    }
    return user.getSurname() + " " + user.getName();
  }

  @Override
  public boolean isCellEditable(final int n, final int n2) {
    return false;
  }

  @Override
  public void setValueAt(final Object o, final int n, final int n2) {
  }
}
