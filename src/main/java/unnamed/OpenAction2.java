/*
 * Menu action that lets the user pick a file and loads it into the viewer.
 */
package unnamed;

import java.awt.event.ActionEvent;

import garrovel.ocd.resources.icons.shared.IconsDolores;

public class OpenAction2 extends IconAction {
	final PagedViewer viewer;
	public OpenAction2(PagedViewer viewer) {
		super("Open",IconsDolores.class,"open-24.png");
		this.viewer=viewer;
	}
	@Override
	public void actionPerformed(final ActionEvent event) {
		// The chooser starts at the current file, or at the default folder when none is open, and
		// filters by the viewer's extensions.
		final FileChooser r=new FileChooser(viewer,viewer.currentFile==null?FileRef.DEFAULT_DIRECTORY:viewer.currentFile.getPath()).setExtensionFilter(viewer.extensions);
		// Loads only when the user approves and isSupported accepts the file; isSupported shows
		// its own message otherwise.
		if(r.showOpen()&&viewer.isSupported(r.chosenFile())) {
			viewer.load(new FileRef(r.chosenFile()));
			viewer.updatePageField();
		}
	}
}
