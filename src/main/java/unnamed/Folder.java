package unnamed;

import java.io.File;

/**
 * The other name of a file path; {@link FileRef}, which extends it, is the one the program uses.
 */
public class Folder extends File {

	public Folder(String path) {
		super(path);
	}

	public Folder(String parent, String child) {
		super(parent, child);
	}

	public Folder(File parent, String child) {
		super(parent, child);
	}

	public static Folder of(String path) {
		// Returns a FileRef, so callers of of get the subclass.
		return new FileRef(path);
	}
}
