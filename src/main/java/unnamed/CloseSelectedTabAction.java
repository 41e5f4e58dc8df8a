/*
 * Menu action that removes the selected tab; with no tab selected the index is -1, which the
 * panel's remove(int) ignores.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class CloseSelectedTabAction extends IconAction {

	final TabbedPanel tabs;
	
	public CloseSelectedTabAction(TabbedPanel tabs) { 
		super("Close Selected Tab");
		this.tabs = tabs;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		tabs.remove(tabs.getSelectedIndex());
	}

}
