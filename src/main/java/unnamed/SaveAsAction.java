/*
 * Action that asks for a target file and passes its absolute path to the viewer's saveAs.
 */
package unnamed;

import java.awt.event.ActionEvent;

import garrovel.ocd.resources.icons.shared.IconsDolores;

public class SaveAsAction extends IconAction {
	final PagedViewer viewer;
	public SaveAsAction(PagedViewer viewer) {
		super("SaveAs",IconsDolores.class,"saveas-24.png");
		this.viewer=viewer;
	}
	@Override
	public void actionPerformed(final ActionEvent event) {
		// No extension filter is set here; the dialog starts at the current file or the default
		// folder, and its approve button reads Save.
		final FileChooser r=new FileChooser(viewer,viewer.currentFile==null?FileRef.DEFAULT_DIRECTORY:viewer.currentFile.getPath());
		if(r.showNamed("Save"))
			viewer.saveAs(new FileRef(r.chosenFile().getAbsolutePath()));
	}
}
