package garrovel.common.fx.dialogs;

import java.io.File;
import java.util.List;
import java.util.function.Consumer;

import javafx.scene.Node;
import javafx.stage.FileChooser;
import javafx.stage.Window;

import unnamed.FileRef;

/**
 * A JavaFX FileChooser that starts in a folder or on a file and gives FileRefs; null when the
 * user cancels.
 */
public class FxFileChooser
{
	private final FileChooser chooser = new FileChooser();
	private Consumer<FileRef> action;
	/**
	 * Kept from the last multi call until the next one; choose reads it.
	 */
	private List<File> chosen;

	public FxFileChooser()
	{
	}

	public FxFileChooser(String title)
	{
		chooser.setTitle(title);
	}

	public static FxFileChooser Get(String title)
	{
		return new FxFileChooser(title);
	}

	/**
	 * Starts in this folder; a null or missing folder is ignored.
	 */
	public FxFileChooser dir(File dir)
	{
		if (dir != null && dir.isDirectory()) chooser.setInitialDirectory(dir);
		return this;
	}

	/**
	 * Starts in the file's folder with its name proposed.
	 */
	public FxFileChooser file(File file)
	{
		if (file != null)
		{
			// A bare file name has no parent, so the folder then stays unchanged.
			dir(file.getParentFile());
			chooser.setInitialFileName(file.getName());
		}
		return this;
	}

	public FxFileChooser path(String path)
	{
		// A null or empty path leaves the chooser unchanged.
		return path == null || path.isEmpty() ? this : file(new File(path));
	}

	/**
	 * Runs with the chosen file once open or save has a choice.
	 */
	public FxFileChooser act(Consumer<FileRef> action)
	{
		// Applies to open and save only; multi does not run it.
		this.action = action;
		return this;
	}

	public FileRef open(Window owner)
	{
		return chosen(chooser.showOpenDialog(owner));
	}

	public FileRef open(Node owner)
	{
		// A node not yet in a scene leaves the dialog without an owner.
		return open(owner.getScene() == null ? null : owner.getScene().getWindow());
	}

	public FileRef save(Window owner)
	{
		return chosen(chooser.showSaveDialog(owner));
	}

	/**
	 * Lets the user pick several files; choose then gives them.
	 */
	public FxFileChooser multi(Window owner)
	{
		// Null when the user cancels, which choose turns into an empty array.
		chosen = chooser.showOpenMultipleDialog(owner);
		return this;
	}

	/**
	 * The files picked by multi, an empty array when none.
	 */
	public FileRef[] choose()
	{
		FileRef[] files = new FileRef[chosen == null ? 0 : chosen.size()];
		for (int i = 0; i < files.length; i++) files[i] = new FileRef(chosen.get(i));
		return files;
	}

	private FileRef chosen(File file)
	{
		FileRef ref = file == null ? null : new FileRef(file);
		// The action runs before the file is returned, and never on cancel.
		if (ref != null && action != null) action.accept(ref);
		return ref;
	}
}
