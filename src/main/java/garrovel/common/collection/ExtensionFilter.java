package garrovel.common.collection;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Pattern;

import unnamed.FileRef;

/**
 * A list of files, those of a folder whose names match a pattern and end with one of the
 * extensions, or any files given.
 */
public class ExtensionFilter extends ItemList<FileRef> {
	private File folder;
	/**
	 * The empty pattern is found in every name, so by default names are not filtered.
	 */
	private Pattern name = Pattern.compile("");
	/**
	 * No extensions: any file matches, folders don't.
	 */
	private String[] extensions = new String[0];

	public ExtensionFilter() { }
	public ExtensionFilter(FileRef... files) {
		super(files);
	}
	/**
	 * The files of the folder whose names contain a match of the regular expression and end with
	 * one of the extensions (any extension when none is given; "" takes folders too), sorted by name.
	 */
	public ExtensionFilter(File folder, String regex, String... extensions) {
		this.folder = folder;
		name = Pattern.compile(regex);
		this.extensions = extensions;
		// Top level only; recursive(true) lists the folder again with its sub-folders.
		collect(folder, false);
	}

	/** The given paths that exist as files. */
	public static ExtensionFilter files(String... paths) {
		ExtensionFilter list = new ExtensionFilter();
		for(String path : paths) {
			if(new File(path).isFile())list.add(new FileRef(path));
		}
		return list;
	}

	/** The empty extension matches every entry, folders too; other extensions match files only. */
	private boolean matches(File file) {
		// find, not matches: regex "scan" keeps "old-scan.png".
		if(!name.matcher(file.getName()).find())return false;
		String lower = file.getName().toLowerCase();
		for(String ext : extensions) {
			if(ext.isEmpty())return true;
			// The dot is optional and case is ignored: "PNG" and ".png" both match "A.Png".
			if(file.isFile() && lower.endsWith((ext.startsWith(".") ? ext : "." + ext).toLowerCase()))return true;
		}
		return extensions.length == 0 && file.isFile();
	}
	private void collect(File dir, boolean recursive) {
		File[] children = dir.listFiles();
		// Null when dir is not a folder or cannot be read; nothing is added then.
		if(children == null)return;
		// Files compare by path name, so each folder's entries come out sorted.
		Arrays.sort(children);
		for(File child : children) {
			if(matches(child))add(new FileRef(child.getPath()));
			// A matching folder is added before its own content.
			if(recursive && child.isDirectory())collect(child, true);
		}
	}

	/** With recursive set, lists the folder again with its sub-folders. */
	public ExtensionFilter recursive(boolean recursive) {
		// A list built from given files has no folder and stays as it is.
		if(folder != null) {
			clear();
			collect(folder, recursive);
		}
		return this;
	}
	/** The files that end with one of the extensions. */
	public ExtensionFilter withExtensions(String... extensions) {
		ExtensionFilter kept = new ExtensionFilter();
		// The new list keeps the empty name pattern, so only the extensions decide.
		kept.extensions = extensions;
		for(FileRef file : this) {
			// matches() checks the disk, so files gone since listing drop out.
			if(kept.matches(file))kept.add(file);
		}
		return kept;
	}
	/** The files whose names contain a match of the regular expression. */
	public ExtensionFilter filter(String regex) {
		ExtensionFilter kept = new ExtensionFilter();
		// With no extensions set, only existing files pass; folders are dropped.
		kept.name = Pattern.compile(regex);
		for(FileRef file : this) {
			if(kept.matches(file))kept.add(file);
		}
		return kept;
	}
	/** Sorts the files by name, last first when reversed, and returns this list. */
	public ExtensionFilter sorted(boolean reversed) {
		// Compares names only. Equal names from different folders keep their order, as List.sort
		// is stable.
		Comparator<FileRef> byName = (a, b) -> a.getName().compareTo(b.getName());
		sort(reversed ? byName.reversed() : byName);
		return this;
	}
	public ExtensionFilter sorted() { return sorted(false); }
	/** The first file that ends with the extension, or null. */
	public FileRef first(String extension) { return withExtensions(extension).first(); }
	public FileRef[] files() { return toArray(new FileRef[0]); }
	@Override
	public FileRef[] toArray() { return files(); }
	/** The files, an empty FileRef array when there are none. */
	@Override
	public FileRef[] array() { return files(); }
	public File directory() { return folder; }
	/** The first n files. */
	public ExtensionFilter list(int n) { return new ExtensionFilter(subList(0, Math.min(n, size())).toArray(new FileRef[0])); }
	public String[] names() { return stream().map(FileRef::path).toArray(String[]::new); }
	/** Deletes the files with the given paths and drops them from the list. */
	public ExtensionFilter remove(String[] paths) {
		java.util.List<String> gone = Arrays.asList(paths);
		// && runs delete only for listed paths. A file that fails to delete stays in the list.
		removeIf(file -> gone.contains(file.path()) && file.delete());
		return this;
	}
}
