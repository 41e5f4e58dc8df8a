/*
 * Menu action labelled Exit that passes the request to the viewer's exit method and does not
 * refresh the page field.
 */
package unnamed;

import java.awt.event.ActionEvent;

import garrovel.ocd.resources.icons.shared.IconsDolores;

public class ExitAction2 extends IconAction {
	final PagedViewer viewer;
	public ExitAction2(PagedViewer viewer) {
		super("Exit",IconsDolores.class,"exit-24.png");
		this.viewer=viewer;
	}
	@Override
	public void actionPerformed(final ActionEvent event) {viewer.exit();}
}
