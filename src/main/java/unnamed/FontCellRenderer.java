/*
 * Renders cells with the default table styling but a 14-point plain sans-serif font; TableSettings
 * installs it as the fixed column's renderer.
 */
package unnamed;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class FontCellRenderer extends DefaultTableCellRenderer
{
	final TableSettings owner;
	
	FontCellRenderer(TableSettings owner)
	{
		this.owner = owner;
	}
	
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
	{
		Component label = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
		// A new Font is built on every call and replaces the table's font for each painted cell.
		label.setFont(new Font("Sans-serif", Font.PLAIN, 14));
		return label;
	}
}
