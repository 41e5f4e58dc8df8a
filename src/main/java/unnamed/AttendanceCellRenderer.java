/*
 * Renders schedule cells in 14-point plain sans-serif black. When owner.groupByDepartment is set,
 * column 0 takes the colour of the department mapped from the cell value; all other cells are
 * white.
 */
package unnamed;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import garrovel.common.graphics.Color3;

class AttendanceCellRenderer extends DefaultTableCellRenderer {
  final ScheduleTablePanel owner;

  AttendanceCellRenderer(ScheduleTablePanel scheduleTablePanel) {
    this.owner = scheduleTablePanel;
  }

  @Override
  public Component getTableCellRendererComponent(final JTable jTable, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
    final Component tableCellRendererComponent = super.getTableCellRendererComponent(jTable, value, isSelected, hasFocus, row, column);
    tableCellRendererComponent.setFont(new Font("Sans-serif", Font.PLAIN, 14));
    tableCellRendererComponent.setForeground(Color3.BLACK);
    if (column == 0 && owner.groupByDepartment) {
      final String s = owner.departments.get((String) value);
      tableCellRendererComponent.setBackground(owner.model.getColor(s));
    }
    else {
      tableCellRendererComponent.setBackground(Color3.WHITE);
    }
    return tableCellRendererComponent;
  }
}
