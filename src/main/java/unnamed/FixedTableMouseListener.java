/*
 * Shows a context menu of the actions that the owning panel gives for the clicked cell of the
 * table the event comes from.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * Opens the menu of the row's actions on a popup trigger over the fixed column.
 */
class FixedTableMouseListener extends MouseAdapter {

	final SyncedTablePanel owner;

	FixedTableMouseListener(SyncedTablePanel owner) {
		this.owner = owner;
	}

	/**
	 * Both press and release are checked because platforms differ in which of them is the popup
	 * trigger.
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		popup(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		popup(e);
	}

	private void popup(MouseEvent e) {
		JTable table = (JTable) e.getSource();
		int row = table.rowAtPoint(e.getPoint());
		if (!e.isPopupTrigger() || row < 0)
			return;
		// The clicked row is selected first, so the menu's actions apply to it.
		table.setRowSelectionInterval(row, row);
		IconAction<?>[] actions = owner.createCellActions(table, row, table.columnAtPoint(e.getPoint()));
		// A null or empty action list shows no menu.
		if (actions == null || actions.length == 0)
			return;
		ContextMenu menu = new ContextMenu();
		menu.addActions(actions);
		menu.show(table, e.getX(), e.getY());
	}
}
