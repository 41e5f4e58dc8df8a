/*
 * Copies the selected row of one JTable to another when the first is pressed or dragged on;
 * SyncedTablePanel creates one instance per direction for each table pair.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JTable;

class RowSelectionSync implements MouseListener, MouseMotionListener
{
	private JTable from, to;
	
	final SyncedTablePanel owner;
	
	
	public RowSelectionSync(SyncedTablePanel owner, JTable from, JTable to)
	{
		this.owner = owner;
		this.from = from;
		this.to = to;
		// The constructor registers the instance on from, so callers need not keep a reference to
		// it.
		from.addMouseListener(this);
		from.addMouseMotionListener(this);
	}
	
	private final void syncSelection()
	{
		// The row is a view index passed over unchanged, so it matches only while both tables
		// share one row order; -1, meaning nothing is selected, leaves to alone.
		int row = from.getSelectedRow();
		if(row == -1) return;
		to.setRowSelectionInterval(row, row);
	}

	public void mouseClicked(MouseEvent e) { }

	public void mousePressed(MouseEvent e) { syncSelection(); }

	
	public void mouseReleased(MouseEvent e) { }

	public void mouseEntered(MouseEvent e) { }

	
	public void mouseExited(MouseEvent e) { }

	
	public void mouseDragged(MouseEvent e) { syncSelection(); }

	
	public void mouseMoved(MouseEvent e) { }
}
