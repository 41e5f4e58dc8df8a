/*
 * Extends JTable so every rendered cell gets one shared padding border and, optionally, is shown
 * disabled when the model says it can't be edited.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

// ----------------------------------------------------------------------------
public class BorderedTable
extends
	JTable
{
	
	/**
	 * One border object reused for every cell; swap it to change the padding of all cells at once.
	 */
	public Border cellBorder = Borders.create(8, 2);
	public boolean enforceEditability = false;
	
	public BorderedTable() 
	{
		super();
	}
	
	public BorderedTable(
			TableModel dm) 
	{
		super(dm);
	}

	@Override
	public Component prepareRenderer(
			TableCellRenderer renderer, 
			int rowIndex, 
			int vColIndex) 
	{
		JComponent c = (JComponent)super.prepareRenderer(renderer, rowIndex, vColIndex);
		c.setBorder(cellBorder);
		
		if (enforceEditability)
		{
			// When enforcement is on, read-only cells are drawn disabled; the renderer is reset on
			// each call, so editable cells show enabled again.
			c.setEnabled(isCellEditable(rowIndex, vColIndex));
		}
		
		return c;
	}
}
