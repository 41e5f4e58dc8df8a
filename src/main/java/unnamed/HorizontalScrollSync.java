/*
 * Copies the horizontal scroll position from one SyncedTablePanel's data pane to another's;
 * syncHorizontalScroll registers it on the source's scroll bar.
 */
package unnamed;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class HorizontalScrollSync implements AdjustmentListener
{
	final SyncedTablePanel source;
	final SyncedTablePanel target;
	HorizontalScrollSync(SyncedTablePanel target, SyncedTablePanel source)
	{
		this.target = target;
		this.source = source;
	}
	
	
	public void adjustmentValueChanged(AdjustmentEvent event)
	{
		// The value is read from the source bar, not from the event, so the target lands on the
		// same pixel offset.
		int value = source.dataPane.getHorizontalScrollBar().getValue();
		target.dataPane.getHorizontalScrollBar().setValue(value);
	}
}
