/*
 * Returns null for every cell instead of a component; TableSettings uses it as the default
 * headerRenderer, which configureColumns assigns to each data column.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class NullCellRenderer implements TableCellRenderer
{
	final TableSettings owner;
	
	
	NullCellRenderer(TableSettings owner)
	{
		this.owner = owner;
	}
	
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		return null;
	}
}
