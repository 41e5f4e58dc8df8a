package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.table.JTableHeader;

class HeaderPopupListener implements MouseListener
{
	final SyncedTablePanel owner;
	HeaderPopupListener(SyncedTablePanel owner)
	{
		this.owner = owner;
	}
	public void mouseClicked(MouseEvent e) { }
	public void mousePressed(MouseEvent e) { mouseReleased(e); }
	public void mouseExited(MouseEvent e)  { }
	public void mouseEntered(MouseEvent e) { }
	public void mouseReleased(MouseEvent e)
	{
		// The popup opens on a press or release that is the platform popup trigger.
		if(e.isPopupTrigger())
		{
			JTableHeader header = (JTableHeader)e.getSource();
			int col = header.columnAtPoint(e.getPoint());
			// A press past the last column is on no column and opens no menu.
			if(col < 0) return;
			owner.headerPopup = new ContextMenu();
			// Passes -1 as the fixed column index, because header clicks here come only from the
			// data header.
			IconAction<?>[] actions = owner.createHeaderActions(header, -1, col);
			// With no actions, the new empty menu is stored but never shown.
			if((actions == null) || (actions.length == 0)) return;
			for(IconAction<?> a: actions) owner.headerPopup.add(a);
			owner.headerPopup.show(e.getComponent(), e.getX(), e.getY());
		}
    }
}
