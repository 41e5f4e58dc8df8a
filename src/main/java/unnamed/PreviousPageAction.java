/*
 * Toolbar action that moves one page back and stops at the first page.
 */
package unnamed;

import java.awt.event.ActionEvent;

class PreviousPageAction extends IconAction {
	final PagedViewer viewer;
	PreviousPageAction(PagedViewer viewer,final String name,final Class icl,final String icon) {
		super(name,icl,icon);
		this.viewer=viewer;
	}
	@Override
	public void actionPerformed(final ActionEvent event) {
		int n=viewer.getCurrentPage()-1;
		// On the first page, for example page 1 when the first page is 1, the request for 0 is
		// held at 1.
		if(n<viewer.getFirstPage()) n=viewer.getFirstPage();
		viewer.gotoPage(n);
		viewer.updatePageField();
	}
}
