/*
 * Keeps row order consistent across tables: when the sort keys of the sorter it listens to change,
 * it sets the same keys on every table in the panel's syncedTables.
 */
package unnamed;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;

class SortOrderSyncListener implements RowSorterListener
{
	final SyncedTablePanel panel;
	SortOrderSyncListener(SyncedTablePanel panel)
	{
		this.panel = panel;
	}
	public void sorterChanged(RowSorterEvent e)
	{
		if(RowSorterEvent.Type.SORT_ORDER_CHANGED == e.getType())
		{
			RowSorter<?> source = e.getSource();
			// Sort keys name model columns, so a key on column 0 still sorts tables whose view has
			// that column removed. SyncedTablePanel registers this only on fixedHeaderTable's
			// sorter, which is not in syncedTables, so setting keys here does not call this again.
			for(JTable table: panel.syncedTables) table.getRowSorter().setSortKeys(source.getSortKeys());
		}
	}
}
