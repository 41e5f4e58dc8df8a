/*
 * Supplies the schedule table's editor, header actions and cell actions. Table column col
 * corresponds to calendar column col+1, because calendar column 0 holds the person ids.
 */
package unnamed;

import java.awt.Point;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

class LeaveTypeCellEditor extends SyncedTablePanel {

  final ScheduleTablePanel owner;

  public LeaveTypeCellEditor(ScheduleTablePanel scheduleTablePanel, TableSettings tableSettings) {
    super(tableSettings);
    this.owner = scheduleTablePanel;
  }

  @Override
  public JComboBox<String> createEditor(String s, int col) {
    final String s2 = owner.model.getCalendar().getCell(0, col + 1);
    JComboBox<String> item;
    if (this.owner.model.isHalfDay(s2)) {
      item = ScheduleTablePanel.halfTypesCombo;
    }
    else {
      item = ScheduleTablePanel.allTypesCombo;
    }
    // Every label here must equal an item of the shared combos exactly, and must match the reverse
    // mapping in MonthlyAttendanceModel.setValueAt.
    switch (s) {
      case "": {
        item.setSelectedItem("");
        break;
      }
      case "ferie": {
        item.setSelectedItem("Ferie");
        break;
      }
      case "ferie 1/2": {
        item.setSelectedItem("Ferie 1/2");
        break;
      }
      case "ferie m.": {
        item.setSelectedItem("Mattino ferie");
        break;
      }
      case "ferie p.": {
        item.setSelectedItem("Pomeriggio ferie");
        break;
      }
      case "disloc.": {
        item.setSelectedItem("Dislocato");
        break;
      }
      case "malato": {
        item.setSelectedItem("Malattia");
        break;
      }
      case "militare": {
        item.setSelectedItem("Militare");
        break;
      }
      case "prot. civ.": {
        item.setSelectedItem("Protezione civile");
        break;
      }
      case "funerale": {
        item.setSelectedItem("Funerale");
        break;
      }
      case "matrim.": {
        item.setSelectedItem("Matrimonio");
        break;
      }
      case "trasloco": {
        item.setSelectedItem("Trasloco");
        break;
      }
      case "mater.": {
        item.setSelectedItem("Maternit\ufffd");
        break;
      }
      case "pater.": {
        item.setSelectedItem("Paternit\ufffd");
        break;
      }
      case "scuola": {
        item.setSelectedItem("Scuola");
        break;
      }
      case "infort.": {
        item.setSelectedItem("Infortunio");
        break;
      }
      // Half-day markers such as a weekday letter plus "1/2" keep the combo without changing its
      // selection; any other unknown code returns null.
      default: {
        if (!s.endsWith("1/2")) {
          item = null;
        }
        break;
      }
    }
    return item;
  }

  @Override
  public void showCellPopup(JTable jTable, int n, int n2, Point point) {
  }

  @Override
  public IconAction<?>[] createHeaderActions(final JTableHeader tableHeader, final int n, final int n2) {
    // Sunday columns get no header actions; other columns get the holiday and half-day toggles for
    // calendar column n2+1.
    if (!DateUtils.isSundayCell(n2, this.owner.model.getCalendar())) {
      return new IconAction[]{
        new HolidayAction(owner, n2 + 1),
        new HalfDayOffAction(owner, n2 + 1)
      };
    }
    return null;
  }

  @Override
  public IconAction<?>[] createCellActions(final JTable jTable, final int n, final int n2) {

    return new IconAction[]{
      new EditPersonAction(owner, (String) jTable.getValueAt(n, n2), n)
    };
  }
}
