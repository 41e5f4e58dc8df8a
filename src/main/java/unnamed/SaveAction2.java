/*
 * Action that asks the viewer to save; buildUi puts this same instance in both the menu and the
 * toolbar.
 */
package unnamed;

import java.awt.event.ActionEvent;

import garrovel.ocd.resources.icons.shared.IconsDolores;

public class SaveAction2 extends IconAction {
	final PagedViewer viewer;
	public SaveAction2(PagedViewer viewer) {
		super("Save",IconsDolores.class,"save-24.png");
		this.viewer=viewer;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {viewer.save();}
}
