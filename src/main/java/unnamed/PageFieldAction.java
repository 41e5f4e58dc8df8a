/*
 * Action run when the page field is submitted; it jumps to the first number typed.
 */
package unnamed;

import java.awt.event.ActionEvent;

class PageFieldAction extends IconAction {
	final PagedViewer viewer;
	PageFieldAction(final PagedViewer viewer,final String name) {super(name);this.viewer=viewer;}
	@Override
	public void actionPerformed(final ActionEvent event) {
		// Splitting at non-digits keeps the leading number, so "3/12" gives 3. Input such as "p5"
		// starts with an empty piece, fails to parse and stays on the current page.
		final String[] strings=viewer.pageField.getText().trim().split("\\D");
		if(strings.length>0) {
			try {
				int n=Integer.parseInt(strings[0]);
				viewer.gotoPage(n);
			} catch (NumberFormatException exc) {viewer.gotoPage(viewer.getCurrentPage());}
			viewer.updatePageField();
		}
	}
}
