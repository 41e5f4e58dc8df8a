/*
 * Toolbar action that moves one page forward and stops at the last page.
 */
package unnamed;

import java.awt.event.ActionEvent;

class NextPageAction extends IconAction {
	final PagedViewer viewer;
	NextPageAction(final PagedViewer viewer,final String name,final Class icl,final String icon) {
		super(name,icl,icon);
		this.viewer=viewer;
	}
	@Override
	public void actionPerformed(final ActionEvent event) {
		int n=viewer.getCurrentPage()+1;
		// On the last page, for example page 12 of 12, the request for 13 is held at 12.
		if(n>viewer.getLastPage()) n=viewer.getLastPage();
		viewer.gotoPage(n);
		viewer.updatePageField();
	}
}
