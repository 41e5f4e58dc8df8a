package garrovel.common.fx.dialogs;

import java.io.File;

import javafx.stage.DirectoryChooser;
import javafx.stage.Window;

import unnamed.FileRef;

/**
 * A JavaFX DirectoryChooser that gives a FileRef, null when the user cancels.
 */
public class FxDirectoryChooser
{
	private final DirectoryChooser chooser = new DirectoryChooser();

	public FxDirectoryChooser()
	{
	}

	public FxDirectoryChooser(String title)
	{
		chooser.setTitle(title);
	}

	/**
	 * Starts in the given folder, when it exists.
	 */
	public FxDirectoryChooser(String title, String dir)
	{
		this(title);
		setDir(dir);
	}

	public static FxDirectoryChooser Get(String title, String dir)
	{
		return new FxDirectoryChooser(title, dir);
	}

	public FxDirectoryChooser setDir(String dir)
	{
		// A null, empty or non-directory path leaves the earlier initial folder in place.
		File file = dir == null || dir.isEmpty() ? null : new File(dir);
		if (file != null && file.isDirectory()) chooser.setInitialDirectory(file);
		return this;
	}

	public FileRef show(Window owner)
	{
		// Blocks until the user chooses or cancels.
		File dir = chooser.showDialog(owner);
		return dir == null ? null : new FileRef(dir);
	}
}
