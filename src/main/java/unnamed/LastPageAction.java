/*
 * Toolbar action that jumps to the viewer's last page and then rewrites the page field as current
 * over last.
 */
package unnamed;

import java.awt.event.ActionEvent;

class LastPageAction extends IconAction {
	final PagedViewer viewer;
	LastPageAction(PagedViewer viewer,final String name,final Class icl,final String icon) {
		super(name,icl,icon);
		this.viewer=viewer;
	}
	@Override
	public void actionPerformed(final ActionEvent event) {viewer.gotoPage(viewer.getLastPage());viewer.updatePageField();}
}
