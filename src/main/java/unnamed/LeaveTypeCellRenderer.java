/*
 * Colours a leave-code cell by its stored code in 14-point plain sans-serif. The text is white
 * when selected and black otherwise, except that two codes always use white text.
 */
package unnamed;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import garrovel.common.graphics.Color3;

class LeaveTypeCellRenderer extends DefaultTableCellRenderer {

  final ScheduleTablePanel owner;

  LeaveTypeCellRenderer(ScheduleTablePanel scheduleTablePanel) {
    this.owner = scheduleTablePanel;
  }

  @Override
  public Component getTableCellRendererComponent(final JTable jTable, final Object o, final boolean b, final boolean b2, final int n, final int n2) {
    final Component tableCellRendererComponent = super.getTableCellRendererComponent(jTable, o, b, b2, n, n2);
    tableCellRendererComponent.setFont(new Font("Sans-serif", 0, 14));
    // The value must be a non-null String; switching on a null String throws NullPointerException.
    final String s = (String) o;
    tableCellRendererComponent.setForeground(b ? Color3.WHITE : Color3.BLACK);
    switch (s) {
      case "ferie": {
        tableCellRendererComponent.setBackground(ScheduleTablePanel.VACATION_COLOR);
        break;
      }
      case "ferie 1/2": {
        tableCellRendererComponent.setBackground(ScheduleTablePanel.HALF_VACATION_COLOR);
        break;
      }
      case "ferie m.": {
        tableCellRendererComponent.setBackground(ScheduleTablePanel.MORNING_VACATION_COLOR);
        break;
      }
      case "ferie p.": {
        tableCellRendererComponent.setBackground(ScheduleTablePanel.AFTERNOON_VACATION_COLOR);
        break;
      }
      case "funerale": {
        tableCellRendererComponent.setBackground(ScheduleTablePanel.FUNERAL_COLOR);
        break;
      }
      case "matrim.": {
        tableCellRendererComponent.setBackground(ScheduleTablePanel.WEDDING_COLOR);
        break;
      }
      case "trasloco": {
        tableCellRendererComponent.setBackground(ScheduleTablePanel.MOVING_COLOR);
        break;
      }
      case "mater.": {
        tableCellRendererComponent.setBackground(ScheduleTablePanel.MATERNITY_COLOR);
        break;
      }
      case "pater.": {
        tableCellRendererComponent.setBackground(ScheduleTablePanel.PATERNITY_COLOR);
        break;
      }
      // "militare" and "prot. civ." set white text even when the cell is not selected.
      case "militare": {
        tableCellRendererComponent.setBackground(ScheduleTablePanel.MILITARY_COLOR);
        tableCellRendererComponent.setForeground(Color3.WHITE);
        break;
      }
      case "prot. civ.": {
        tableCellRendererComponent.setBackground(ScheduleTablePanel.CIVIL_PROTECTION_COLOR);
        tableCellRendererComponent.setForeground(Color3.WHITE);
        break;
      }
      case "malato": {
        tableCellRendererComponent.setBackground(ScheduleTablePanel.SICK_COLOR);
        break;
      }
      case "disloc.": {
        tableCellRendererComponent.setBackground(ScheduleTablePanel.DISLOCATED_COLOR);
        break;
      }
      case "scuola": {
        tableCellRendererComponent.setBackground(ScheduleTablePanel.SCHOOL_COLOR);
        break;
      }
      case "infort.": {
        tableCellRendererComponent.setBackground(ScheduleTablePanel.INJURY_COLOR);
        break;
      }
      case "": {
        // An empty cell is a working day with no absence recorded.
        tableCellRendererComponent.setBackground(ScheduleTablePanel.EMPTY_COLOR);
        break;
      }
      // Any other string, including weekday letters and half-day markers written by HolidayAction
      // and HalfDayOffAction, gets OTHER_COLOR.
      default: {
        tableCellRendererComponent.setBackground(ScheduleTablePanel.OTHER_COLOR);
        break;
      }
    }
    return tableCellRendererComponent;
  }
}
