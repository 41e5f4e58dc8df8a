/*
 * On mouse release over the data table, opens the owner's cell popup for the currently selected
 * row and column, placed at the pointer.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class DataTableMouseListener implements MouseListener
{
	final SyncedTablePanel owner;
	DataTableMouseListener(SyncedTablePanel owner)
	{
		this.owner = owner;
	}
	public void mouseClicked(MouseEvent e) {	}
	public void mousePressed(MouseEvent e) { }

	public void mouseExited(MouseEvent e)  { }
	public void mouseEntered(MouseEvent e) { }
	public void mouseReleased(MouseEvent e)
	{
		int col = owner.dataTable.getSelectedColumn();
		int row = owner.dataTable.getSelectedRow();
		
		// Only the Point object is reused, since both coordinates are replaced; x moves right by
		// half a column, which is 25 pixels with the default width of 50.
		Point loc = owner.dataTable.getLocationOnScreen();
		loc.x = e.getXOnScreen() + owner.settings.columnWidth/2;
		loc.y = e.getYOnScreen();
		owner.showCellPopup(owner.dataTable, row, col, loc);
	}
}
