/*
 * Toolbar action that jumps to the page the viewer reports as first and then refreshes the page
 * field.
 */
package unnamed;

import java.awt.event.ActionEvent;

class FirstPageAction extends IconAction {
	final PagedViewer viewer;
	FirstPageAction(PagedViewer viewer,final String name,Class icl,String icon) {
		super(name,icl,icon);
		this.viewer=viewer;
	}
	@Override
	public void actionPerformed(ActionEvent event) {viewer.gotoPage(viewer.getFirstPage());viewer.updatePageField();}
}
