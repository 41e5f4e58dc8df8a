/*
 * Handles mouse release like DataTableMouseListener but is installed on the header-only table. It
 * reads the selected row and column of the owner's data table, not of the table that was clicked,
 * and opens the cell popup at the pointer, shifted right by half a column width.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class ValueTableMouseListener implements MouseListener
{
	final SyncedTablePanel owner;
	ValueTableMouseListener(SyncedTablePanel owner)
	{
		this.owner = owner;
	}
	public void mouseClicked(MouseEvent e) { }
	public void mousePressed(MouseEvent e) { }
	public void mouseExited(MouseEvent e)  { }
	public void mouseEntered(MouseEvent e) { }
	public void mouseReleased(MouseEvent e)
	{
		int col = owner.dataTable.getSelectedColumn();
		int row = owner.dataTable.getSelectedRow();

		Point loc = owner.dataTable.getLocationOnScreen();
		loc.x = e.getXOnScreen() + owner.settings.columnWidth/2;
		loc.y = e.getYOnScreen();
		owner.showCellPopup(owner.dataTable, row, col, loc);
	}
}
