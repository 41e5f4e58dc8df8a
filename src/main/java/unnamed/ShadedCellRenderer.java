/*
 * DepartmentPanel installs this as the header renderer in its table settings; it draws each cell
 * in a 14-point plain font with one of three shades of the panel's blue.
 */
package unnamed;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import garrovel.common.graphics.Color3;

/**
 * Shades cells by their value: full, empty or partial.
 */
class ShadedCellRenderer extends DefaultTableCellRenderer {
    final DepartmentPanel panel;

    ShadedCellRenderer(DepartmentPanel panel) {
        this.panel = panel;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component d = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        Font plainFont = new Font("Sans-serif", Font.PLAIN, 14);
        d.setFont(plainFont);
        // Values must be Doubles. Only exactly 1.0 and exactly 0.0 get their own shade; everything
        // between or beyond them gets BLUE_MID.
        double v = (Double) value;
        d.setForeground(isSelected ? Color3.WHITE : Color3.BLACK);
        if (v == 1.0) {
            d.setBackground(DepartmentPanel.BLUE);
        } else if (v == 0.0) {
            d.setBackground(DepartmentPanel.BLUE_FAINT);
            // On the faint background, a selected cell's text is gray rather than white.
            d.setForeground(isSelected ? Color3.GRAY : Color3.BLACK);
        } else {
            d.setBackground(DepartmentPanel.BLUE_MID);
        }

        return d;
    }
}
