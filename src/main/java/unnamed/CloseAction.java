/*
 * Toolbar and menu action that closes the viewer's document and then refreshes the page field with
 * whatever page numbers the viewer reports after closing.
 */
package unnamed;

import java.awt.event.ActionEvent;

import garrovel.ocd.resources.icons.shared.IconsDolores;

public class CloseAction extends IconAction {
	final PagedViewer viewer;
	public CloseAction(PagedViewer viewer) {
		super("Close",IconsDolores.class,"close-24.png");
		this.viewer=viewer;
	}
	@Override
	public void actionPerformed(final ActionEvent event) {
		viewer.close();
		viewer.updatePageField();
	}
}
