/*
 * Menu action that empties the given tabbed panel with a single removeAll call.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class CloseAllTabsAction extends IconAction {

	final TabbedPanel tabs;
	
	public CloseAllTabsAction(TabbedPanel tabs) {
		super("Close All Tabs");
		this.tabs = tabs;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		tabs.removeAll();
	}

}
