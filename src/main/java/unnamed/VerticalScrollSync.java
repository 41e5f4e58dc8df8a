/*
 * Copies the vertical scroll position of the owner's fixed pane to one target pane; addSyncedTable
 * registers one instance on the fixed pane's bar for each pane it links.
 */
package unnamed;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class VerticalScrollSync implements AdjustmentListener
{
	final PanelWrapper     targetPane;
	final SyncedTablePanel owner;
		
	VerticalScrollSync(SyncedTablePanel owner, PanelWrapper targetPane)
	{
		this.owner      = owner;
		this.targetPane = targetPane;
	}
	
	public void adjustmentValueChanged(AdjustmentEvent event)
	{
		int value = owner.fixedPane.getVerticalScrollBar().getValue();
		targetPane.getVerticalScrollBar().setValue(value);
	}
}
