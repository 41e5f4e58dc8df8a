package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import garrovel.common.Log;
import garrovel.common.collection.ExtensionFilter;
import garrovel.common.collection.IntPair;
import garrovel.common.collection.KeyList;
import garrovel.common.interfaces.Seeker;
import garrovel.ocd.analysis.model.Regex;

/**
 * A file or folder path with the path, name and extension rules of the program: paths use forward
 * slashes, a folder's path ends with a slash, extensions match without case and with or without
 * their dot, and a name given as ".ext" to child, sibling or withSuffix stands for this file with
 * that extension.
 */
public class FileRef extends Folder {

	public static final String userDir = System.getProperty("user.dir");
	public static final String workDir = new File("").getAbsolutePath();
	public static final String tempDir = System.getProperty("java.io.tmpdir");
	/** The folder the file choosers open at first: the user's home, ending with a separator. */
	public static final String DEFAULT_DIRECTORY = System.getProperty("user.home") + File.separator;
	public static final String DEFAULT_DIR = DEFAULT_DIRECTORY;

	/**
	 * Opened by openStream, closed by closeStream or by the next openStream; transient because
	 * File is serializable.
	 */
	private transient InputStream stream;
	/** Set when the path was given with a slash at its end. */
	private final boolean asFolder;

	public FileRef(String path) {
		super(normalize(path));
		// File drops a trailing slash, so this flag is what keeps path() ending with one.
		asFolder = endsWithSlash(path);
	}

	public FileRef(File file) {
		super(normalize(file.getPath()));
		// A plain File never carries the folder flag; a FileRef passes its own on.
		asFolder = file instanceof FileRef && ((FileRef) file).asFolder;
	}

	public FileRef(String parent, String child) {
		super(normalize(parent), normalize(child));
		asFolder = endsWithSlash(child);
	}

	public FileRef(File parent, String child) {
		super(parent, normalize(child));
		asFolder = endsWithSlash(child);
	}

	private static boolean endsWithSlash(String path) { return path != null && (path.endsWith("/") || path.endsWith("\\")); }

	// ------------------------------------------------------------------ factories

	public static FileRef of(String path) { return new FileRef(path); }

	public static FileRef of(File file) {
		// Null gives null, and a FileRef is returned as it is.
		return file == null ? null : file instanceof FileRef ? (FileRef) file : new FileRef(file);
	}

	public static FileRef of(String folder, String path) { return new FileRef(join(folder, path)); }

	/** The path of an entry as given, or only its name when the folders are not kept. */
	public static String of(String path, boolean keepFolders) { return keepFolders ? normalize(path) : fileName(path); }
	public static FileRef at(String path) { return of(path); }
	public static FileRef get(String path) { return of(path); }
	public static FileRef Get(String path) { return of(path); }
	public static FileRef fromPath(String path) { return of(path); }
	public static FileRef FromPath(String path) { return of(path); }
	public static FileRef fromName(String name) { return of(name); }
	public static FileRef fromDirectory(String path) { return of(path); }
	public static FileRef fromFile(File file) { return of(file); }
	public static FileRef wrap(File file) { return of(file); }
	public static FileRef named(String path) { return of(path); }
	public static FileRef file(String path) { return of(path); }
	public static FileRef folder(String path) { return of(path); }
	public static FileRef forPath(String path) { return of(path); }
	public static FileRef scan(String path) { return of(path); }
	public static FileRef local(String path) { return of(path); }
	public static FileRef locate(String path) { return of(path); }
	public static FileRef lookup(String path) { return of(path); }
	public static FileRef relative(String path) { return of(path); }
	/** The path resolved against the working folder: "" is the working folder itself. */
	public static FileRef resolve(String path) { return absolute(path); }
	public static FileRef resolve(String folder, String path) { return of(folder, path); }
	/**
	 * An empty path gives the working folder.
	 */
	public static FileRef absolute(String path) { return new FileRef(new File(path).getAbsoluteFile()); }
	public static FileRef current() { return new FileRef(userDir); }
	public static FileRef currentDir() { return current(); }
	public static FileRef currentDirectory() { return current(); }
	public static FileRef workingDir() { return current(); }
	public static FileRef defaultDirectory() { return new FileRef(DEFAULT_DIRECTORY); }
	public static FileRef userFolder() { return new FileRef(System.getProperty("user.home")); }

	/** The folder's files, or the file alone when it is no folder. */
	public static FileRef[] ofAll(FileRef file) { return file.isDirectory() ? file.files() : new FileRef[] { file }; }

	public static FileRef[] ofPaths(String... paths) {
		FileRef[] refs = new FileRef[paths.length];
		for (int i = 0; i < paths.length; i++)
			refs[i] = of(paths[i]);
		return refs;
	}

	public static FileRef[] concat(FileRef[][] arrays) {
		List<FileRef> all = new ArrayList<>();
		for (FileRef[] a : arrays)
			all.addAll(Arrays.asList(a));
		return all.toArray(new FileRef[0]);
	}

	/** Sorts the array in place by path and returns it. */
	public static FileRef[] sort(FileRef[] files) {
		Arrays.sort(files, (a, b) -> a.path().compareTo(b.path()));
		return files;
	}

	/** The path with a leading "~" taken as the user's home. */
	public static String expand(String path) {
		// Only the leading "~" is replaced: "~/docs" becomes the home folder followed by "/docs".
		return path.startsWith("~") ? System.getProperty("user.home") + path.substring(1) : path;
	}

	// ------------------------------------------------------------------ paths as strings

	/** The path with forward slashes. */
	public static String normalize(String path) { return path == null ? null : path.replace('\\', '/'); }

	/** The path with forward slashes, lower case when asked, as used for keys of named images. */
	public static String normalize(String path, boolean lowerCase) {
		String p = normalize(path);
		return lowerCase && p != null ? p.toLowerCase() : p;
	}

	public static String normalizePath(String path) { return normalize(path); }

	/** A name reduced to letters, digits, dots, dashes and underscores, lower case when asked. */
	public static String cleanName(String name, boolean lowerCase) {
		// Trimmed first, and each run of other characters becomes one underscore: " Jahr 1999/2 "
		// gives "Jahr_1999_2".
		String s = name.trim().replaceAll("[^\\p{L}\\p{N}._-]+", "_");
		return lowerCase ? s.toLowerCase() : s;
	}

	/** The name with the characters that file systems refuse replaced by underscores. */
	public static String sanitize(String name) { return name.replaceAll("[\\\\/:*?\"<>|]", "_"); }
	public static boolean isPathSet(String path) { return path != null && !path.trim().isEmpty(); }

	/** The path ending with a slash. */
	public static String folderPath(String path) {
		String p = normalize(path);
		// A null path throws here.
		return p.endsWith("/") ? p : p + "/";
	}

	/** Joins two path parts with a single slash between them. */
	public static String join(String folder, String path) {
		if (folder == null || folder.isEmpty())
			return path;
		String f = normalize(folder), p = normalize(path);
		// join("a", "b") and join("a/", "b") both give "a/b".
		return f.endsWith("/") || p.startsWith("/") ? f + p : f + "/" + p;
	}

	public static String join(String folder, String path, boolean asFolder) {
		String p = join(folder, path);
		return asFolder ? folderPath(p) : p;
	}

	/** The name after the last slash. */
	public static String fileName(String path) {
		String p = normalize(path);
		// The trailing slash is dropped first, so "a/b/" gives "b".
		if (p.endsWith("/"))
			p = p.substring(0, p.length() - 1);
		return p.substring(p.lastIndexOf('/') + 1);
	}

	/** The name made of an id and an extension, e.g. ("AS_1999_01", ".ocd") gives AS_1999_01.ocd. */
	public static String fileName(String id, String ext) { return ensureExtension(id, ext); }
	public static String filename(String path) { return fileName(path); }
	public static String name(String path) { return fileName(path); }
	public static String nameOf(String path) { return fileName(path); }

	public static String nameOf(String path, boolean stripExtension) {
		return stripExtension ? baseName(path) : fileName(path);
	}

	public static String displayName(String path) { return fileName(path); }
	public static String entryName(String id, String ext) { return ensureExtension(id, ext); }

	/** The name without folders and extension. */
	public static String baseName(String path) { return stripExtension(fileName(path), true); }

	public static String baseName(String path, boolean stripExtension) {
		return stripExtension ? baseName(path) : fileName(path);
	}

	public static String baseNameOf(String path) { return baseName(path); }

	/** The path without its extension. */
	public static String namePath(String path, boolean stripExtension) {
		return stripExtension ? stripExtension(path, true) : path;
	}

	/** The folder part of a path, ending with a slash, or "" for a bare name. */
	public static String parentPath(String path) {
		String p = normalize(path);
		// The search starts before a trailing slash: "a/b/" and "a/b" both give "a/", and "c"
		// gives "".
		int i = p.lastIndexOf('/', p.endsWith("/") ? p.length() - 2 : p.length());
		return i < 0 ? "" : p.substring(0, i + 1);
	}

	public static String directory(String path) { return parentPath(path); }
	public static String directoryOf(String path) { return parentPath(path); }

	/** The extension of the name, with its dot or without it, "" when there is none. */
	public static String extension(String path, boolean withoutDot) {
		String name = fileName(path);
		int i = name.lastIndexOf('.');
		// The dot must come after the first character, so ".gitignore" has no extension; only the
		// name is searched, so in "a.b/c" there is none.
		return i <= 0 ? "" : name.substring(withoutDot ? i + 1 : i);
	}

	/** The path without its extension when asked. */
	public static String stripExtension(String path, boolean strip) {
		if (!strip)
			return path;
		String ext = extension(path, false);
		// Only the name's last extension is cut: "x/report.v2.pdf" gives "x/report.v2".
		return path.substring(0, path.length() - ext.length());
	}

	public static String stripExtension(String path, String ext) {
		return matches(path, ext) ? stripExtension(path, true) : path;
	}

	/** The path with its extension replaced; the extension may lack its dot, and "" removes it. */
	public static String withExtension(String path, String ext) {
		String p = stripExtension(path, true);
		// ("a.txt", "pdf") and ("a.txt", ".pdf") both give "a.pdf"; a null or empty extension
		// gives "a".
		return ext == null || ext.isEmpty() ? p : p + (ext.startsWith(".") ? ext : "." + ext);
	}

	public static String setExtension(String path, String ext) { return withExtension(path, ext); }
	public static String replaceExtension(String path, String ext) { return withExtension(path, ext); }
	public static String toJpeg(String path, String ext) { return withExtension(path, ext); }

	public static String ensureExtension(String path, String ext) {
		// Matched without case: ("A.OCD", ".ocd") stays as it is, and ("A", "ocd") gives "A.ocd".
		return matches(path, ext) ? path : path + (ext.startsWith(".") ? ext : "." + ext);
	}

	/** The path with a suffix put before its extension; a suffix that starts with a dot replaces the extension. */
	public static String withSuffix(String path, String suffix) {
		if (suffix.startsWith("."))
			return withExtension(path, suffix);
		String ext = extension(path, false);
		// The suffix goes before the extension: ("a.pdf", "_1") gives "a_1.pdf".
		return path.substring(0, path.length() - ext.length()) + suffix + ext;
	}

	public static String suffixed(String path, String suffix) { return withSuffix(path, suffix); }

	/** True when the name ends with one of the extensions, whatever their case and dot; no extension given matches all. */
	public static boolean hasExtension(String path, String[] exts) {
		if (exts == null || exts.length == 0)
			return true;
		String name = fileName(path).toLowerCase();
		for (String ext : exts) {
			String e = ext.toLowerCase();
			// The dot is added when the extension lacks one, so "ocd" matches "x.ocd" but not
			// "xocd"; an empty extension matches nothing.
			if (!e.isEmpty() && name.endsWith(e.startsWith(".") ? e : "." + e))
				return true;
		}
		return false;
	}

	public static boolean matches(String path, String ext) { return hasExtension(path, new String[] { ext }); }

	// ------------------------------------------------------------------ the file system, statically

	public static boolean exists(File file) { return file != null && file.exists(); }
	public static boolean Exists(File file) { return exists(file); }
	public static boolean isDirectory(String path) { return path != null && new File(path).isDirectory(); }
	public static boolean existsAt(String path) { return path != null && new File(path).exists(); }
	public static boolean exists(String path) { return existsAt(path); }

	public static String firstExistingPath(String[] paths) {
		for (String p : paths)
			if (existsAt(p))
				return p;
		// Gives "" and never null when no path exists.
		return "";
	}

	public static boolean makeDirs(String path) {
		File f = new File(path);
		// True when the folder was there already.
		return f.isDirectory() || f.mkdirs();
	}

	/** The file, once the folders that should hold it exist. */
	public static File prepareOutput(File file) {
		of(file).prepare(false);
		return file;
	}

	public static FileRef child(FileRef folder, String name) { return folder.child(name); }

	// ------------------------------------------------------------------ names of this file

	/** The path with forward slashes, and a slash at the end for a folder: one given so, or one that exists. */
	public String path() {
		String p = normalize(getPath());
		return (asFolder || isDirectory()) && !p.endsWith("/") ? p + "/" : p;
	}

	public String pathString() { return path(); }
	public String name() { return getName(); }
	public String fileName() { return getName(); }
	public String getFileName() { return getName(); }
	public String name(boolean stripExtension) { return stripExtension ? baseName() : getName(); }
	public String getName(boolean stripExtension) { return name(stripExtension); }
	public String baseName() { return baseName(getName()); }
	public String baseName(boolean stripExtension) { return name(stripExtension); }
	public String stem(boolean stripExtension) { return name(stripExtension); }
	public String shortName() { return getName(); }
	public String displayName() { return getName(); }
	public String getFile() { return path(); }
	public String filePath() { return path(); }
	public String getPathString() { return path(); }
	public String absolutePath() { return normalize(getAbsolutePath()); }

	/** The absolute path, ending with a slash when it is taken as a folder. */
	public String absolutePath(boolean asFolder) { return asFolder ? folderPath(absolutePath()) : absolutePath(); }
	public String fullPath() { return absolutePath(); }

	/** The path from the working directory when the file lies under it, else the whole path. */
	public String shortPath() {
		// The slash appended to the working folder keeps /home/u/project2 from counting as lying
		// under /home/u/project: with that working folder, /home/u/project/in/a.pdf gives
		// "in/a.pdf".
		String abs = absolutePath(), cur = folderPath(normalize(userDir));
		return abs.startsWith(cur) ? abs.substring(cur.length()) : abs;
	}

	/** The folder path of this file, ending with a slash. */
	public String folderPath() { return folderPath(parentPath(absolutePath())); }
	public String directoryPath() { return isDirectory() ? folderPath(absolutePath()) : folderPath(); }
	public String parentPath() { return parentPath(path()); }

	public String describe() {
		return path() + (!exists() ? " (not found)" : isDirectory() ? " (folder)" : " (" + length() + " bytes)");
	}

	public boolean hasName(String name) { return getName().equals(name); }
	public boolean nameStartsWith(String prefix) { return getName().startsWith(prefix); }

	public boolean nameStartsWithAny(String... prefixes) {
		for (String p : prefixes)
			if (getName().startsWith(p))
				return true;
		return false;
	}

	public boolean startsWithAny(String... prefixes) { return nameStartsWithAny(prefixes); }
	public boolean hasExtension(String... exts) { return hasExtension(getName(), exts); }
	public boolean hasAnyExtension(String... exts) { return hasExtension(exts); }
	public boolean matchesExtension(String[] exts) { return hasExtension(exts); }
	public boolean endsWithAny(String[] ends) { return endsWith(false, ends); }

	public boolean endsWith(boolean caseSensitive, String... ends) {
		String name = caseSensitive ? getName() : getName().toLowerCase();
		for (String end : ends)
			if (name.endsWith(caseSensitive ? end : end.toLowerCase()))
				return true;
		return false;
	}

	/** True when the name holds one of the markers. */
	public boolean matchesAny(String[] markers) {
		for (String m : markers)
			if (getName().contains(m))
				return true;
		return false;
	}

	public long size() { return length(); }
	public long sizeKb() { return length() / 1024; }

	// ------------------------------------------------------------------ derived files

	public FileRef child(String name) { return name.startsWith(".") ? withExtension(name) : new FileRef(this, name); }

	/**
	 * True when the child is there, this file (when it is one) being moved to it first: so a stage
	 * of a batch hands its file on, the download "X.pdf_" becoming "X.pdf", "X.ocd" the "X.ocd_up"
	 * that is uploaded.
	 */
	public boolean hasChild(String name) { return handOn(child(name)); }

	private boolean handOn(FileRef to) {
		// Only an existing file is moved; a failed move is logged, and the result tells only
		// whether the target is there.
		if (isFile() && !equals(to))
			moveTo(to);
		return to.exists();
	}


	/** The file of that name beside this one; a name that starts with a dot is this file with that extension. */
	public FileRef sibling(String name) {
		// The absolute parent is used, so this works for a bare name with no folder in its path.
		return name.startsWith(".") ? withExtension(name) : new FileRef(getAbsoluteFile().getParentFile(), name);
	}

	/** True when the sibling is there, this file being moved to it first as hasChild does: "X.pdf" claimed as "X.pdf_". */
	public boolean hasSibling(String name) { return handOn(sibling(name)); }
	public FileRef withExtension(String ext) { return new FileRef(withExtension(getPath(), ext)); }
	public FileRef resetExt(String ext) { return withExtension(ext); }
	public FileRef replaceExtension(String ext) { return withExtension(ext); }
	public FileRef toFile(String ext) { return withExtension(ext); }
	public FileRef withSuffix(String suffix) { return new FileRef(withSuffix(getPath(), suffix)); }
	public FileRef suffixed(String suffix) { return withSuffix(suffix); }
	public FileRef appendToName(String suffix) { return withSuffix(suffix); }

	/** The file beside this one named by the pattern, "$" standing for this name without extension. */
	public FileRef derive(String pattern) { return sibling(pattern.replace("$", baseName()) + extension(getName(), false)); }

	/**
	 * The file whose path has the text replaced, in the path as given or else in the absolute path;
	 * with no text to find, this file itself (written back in place).
	 */
	public FileRef replace(String find, String replacement) {
		if (find == null || find.isEmpty())
			return this;
		String p = path();
		// When the text is in neither the given nor the absolute path, the result is this file's
		// absolute path.
		return new FileRef((p.contains(find) ? p : absolutePath(p.endsWith("/"))).replace(find, replacement));
	}

	public FileRef replacePath(String find, String replacement) { return replace(find, replacement); }
	public FileRef replaceRoot(String root, String newRoot) { return replace(root, newRoot); }
	public FileRef replaceText(String find, String replacement) { return replace(find, replacement); }

	/** Renames the file to its path with the text replaced. */
	public boolean renameReplace(String find, String replacement) { return renameTo(replace(find, replacement)); }

	/** This path made absolute. */
	public FileRef resolve() { return new FileRef(getAbsoluteFile()); }

	/** The folder itself, or the folder holding this file. */
	public FileRef directory() { return isDirectory() ? this : parentFolder(); }

	public FileRef parentFolder() {
		File p = getAbsoluteFile().getParentFile();
		return p == null ? null : new FileRef(p);
	}

	public FileRef parent() { return parentFolder(); }
	public FileRef parentDir() { return parentFolder(); }
	public FileRef parentFile() { return parentFolder(); }
	public FileRef parentDirectory() { return parentFolder(); }
	public FileRef getDirectory() { return parentFolder(); }
	public FileRef getFolder() { return parentFolder(); }

	/** This file moved from under the folder from to the same place under the folder to. */
	public FileRef rebase(FileRef from, FileRef to) {
		String p = absolutePath(), f = folderPath(from.absolutePath());
		// A file that is not under from keeps only its name under to: with from /in and to /out,
		// /in/a/b.pdf becomes /out/a/b.pdf.
		return new FileRef(to, p.startsWith(f) ? p.substring(f.length()) : getName());
	}

	// ------------------------------------------------------------------ folders on disk

	/**
	 * Makes the folders this file needs, or this folder itself when it is one, and returns the
	 * file.
	 */
	public FileRef ensureExists(boolean asFolder) {
		File dir = asFolder ? this : getAbsoluteFile().getParentFile();
		// A failure is only logged; the file is returned all the same.
		if (dir != null && !dir.isDirectory() && !dir.mkdirs())
			Log.warn(this, ".ensureExists - unable to create " + dir);
		return this;
	}

	public FileRef prepare(boolean asFolder) { return ensureExists(asFolder); }
	/** The file ready to be written, replaced or deleted: its folders and, where there was none, an empty file. */
	public FileRef prepare() { create(false); return this; }
	public FileRef prepareOutput(boolean asFolder) { return ensureExists(asFolder); }
	public FileRef createParentDirs(boolean asFolder) { return ensureExists(asFolder); }
	public FileRef ensureParent(boolean asFolder) { return ensureExists(asFolder); }
	public FileRef withDirs(boolean asFolder) { return ensureExists(asFolder); }
	public FileRef resolve(boolean asFolder) { return ensureExists(asFolder); }

	/** The file, once the folders that hold it exist when asked. */
	public FileRef toFile(boolean makeFolders) { return makeFolders ? ensureExists(false) : this; }
	public FileRef asFile(boolean makeFolders) { return toFile(makeFolders); }
	public FileRef output(boolean makeFolders) { return toFile(makeFolders); }
	public FileRef createDirs() { return ensureExists(true); }

	/** Makes the folder, or the empty file with its folders. */
	public boolean create(boolean asFolder) {
		ensureExists(asFolder);
		try {
			// An existing file counts as success and is not emptied.
			return asFolder || exists() || createNewFile();
		} catch (IOException e) {
			Log.warn(this, ".create - " + e.getMessage());
			return false;
		}
	}

	/** Deletes what the folder holds and keeps the folder. */
	public boolean clearDirectory() {
		boolean ok = true;
		// Every child is tried even after one of them fails.
		for (FileRef f : children())
			ok &= delete(f);
		return ok;
	}

	public boolean cleanup() { return clearDirectory(); }

	private static boolean delete(FileRef f) {
		if (f.isDirectory())
			f.clearDirectory();
		return f.delete();
	}

	public boolean copyTo(FileRef target) {
		try {
			// prepare makes the target beforehand, and REPLACE_EXISTING lets the copy overwrite
			// it.
			Files.copy(toPath(), target.prepare().toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			Log.warn(this, ".copyTo - " + target + ": " + e.getMessage());
			return false;
		}
	}

	/** Moves the file into the folder, or to the path when the target is no folder. */
	public boolean moveTo(FileRef target) {
		// Into an existing folder the file goes under its own name; otherwise it goes to the
		// target path, whose folders are made first.
		File to = target.isDirectory() ? new File(target, getName()) : target.ensureExists(false);
		try {
			Files.move(toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			Log.warn(this, ".moveTo - " + target + ": " + e.getMessage());
			return false;
		}
	}

	// ------------------------------------------------------------------ listings

	/** The files under this folder, to the depth given (0: this folder only), by name and extension, sorted by path. */
	private FileRef[] collect(String regex, int depth, boolean folders, String... exts) {
		List<FileRef> out = new ArrayList<>();
		// An empty regex filters nothing; the pattern is used with find, so it may match anywhere
		// in the name.
		collect(this, regex == null || regex.isEmpty() ? null : Pattern.compile(regex), depth, folders, exts, out);
		return out.toArray(new FileRef[0]);
	}

	private static void collect(File dir, Pattern re, int depth, boolean folders, String[] exts, List<FileRef> out) {
		File[] all = dir.listFiles();
		if (all == null)
			return;
		// Each folder's entries are taken in File order, and a subfolder's contents come right
		// after it.
		Arrays.sort(all);
		for (File f : all) {
			boolean isDir = f.isDirectory();
			// Folder listings ignore the extensions; file listings with no extensions take all
			// files. Subfolders are searched whether or not they match.
			if (isDir == folders && (isDir || hasExtension(f.getName(), exts)) && (re == null || re.matcher(f.getName()).find()))
				out.add(new FileRef(f));
			if (isDir && depth > 0)
				collect(f, re, depth - 1, folders, exts, out);
		}
	}

	/** Files and folders that the folder holds, sorted. */
	public FileRef[] children() {
		// super is called because listFiles() here calls children(), which would recurse without
		// end.
		File[] all = super.listFiles();
		if (all == null)
			return new FileRef[0];
		Arrays.sort(all);
		FileRef[] refs = new FileRef[all.length];
		for (int i = 0; i < all.length; i++)
			refs[i] = new FileRef(all[i]);
		return refs;
	}

	/** The files with one of the extensions; with none given, all files and folders. */
	public FileRef[] children(String... exts) { return exts.length == 0 ? children() : collect(null, 0, false, exts); }

	@Override
	public FileRef[] listFiles() { return children(); }

	@Override
	public FileRef[] listFiles(java.io.FileFilter filter) {
		List<FileRef> out = new ArrayList<>();
		for (FileRef f : children())
			if (filter == null || filter.accept(f))
				out.add(f);
		return out.toArray(new FileRef[0]);
	}

	@Override
	public FileRef[] listFiles(java.io.FilenameFilter filter) {
		List<FileRef> out = new ArrayList<>();
		for (FileRef f : children())
			if (filter == null || filter.accept(this, f.getName()))
				out.add(f);
		return out.toArray(new FileRef[0]);
	}

	/** The folder's files, or this file alone when it is no folder. */
	public FileRef[] files() { return isDirectory() ? collect(null, 0, false) : new FileRef[] { this }; }
	public FileRef[] files(String... exts) { return collect(null, 0, false, exts); }
	public FileRef[] listFiles(String... exts) { return files(exts); }
	public FileRef[] files(int depth, String... exts) { return collect(null, depth, false, exts); }
	public ExtensionFilter list(String[] exts) { return filesWith(exts); }
	public ExtensionFilter list(String regex, String... exts) { return filter(regex, exts); }
	/** The files of the extensions, in sub-folders too when recursive, whose names the regex matches where there is one. */
	public ExtensionFilter list(boolean recursive, Regex regex, String... exts) {
		ExtensionFilter list = filter("", exts == null ? new String[0] : exts).recursive(recursive);
		// A null regex keeps every file.
		list.removeIf(file -> regex != null && !regex.matches(file.getName()));
		return list;
	}
	public FileRef[] listAll(String... exts) { return files(exts); }
	public FileRef[] listChildren(String... exts) { return files(exts); }
	public FileRef[] listWithExtensions(String... exts) { return files(exts); }
	public FileRef[] filesWithExtension(String... exts) { return files(exts); }
	public FileRef[] find(String ext) { return files(ext); }
	public FileRef[] listDirs() { return collect(null, 0, true); }
	public FileRef[] folders() { return listDirs(); }
	public FileRef[] listSubfolders() { return listDirs(); }
	/** The entries with one of the extensions; with none given, its files and folders. */
	public ExtensionFilter listEntries(String[] exts) { return filter("", exts.length == 0 ? new String[] { "" } : exts); }
	public ExtensionFilter listFiltered(String regex, String[] exts) { return filter(regex, exts); }
	public ExtensionFilter filter() { return filter("", new String[0]); }
	public ExtensionFilter filter(String ext) { return filter("", new String[] { ext }); }

	/** The folder's files whose name the regular expression finds and that have one of the extensions. */
	public ExtensionFilter filter(String regex, String[] exts) { return new ExtensionFilter(this, regex, exts); }
	public ExtensionFilter search(String regex, String... exts) { return filter(regex, exts); }
	public ExtensionFilter find(String regex, String... exts) { return filter(regex, exts); }
	/** As filter, in the sub-folders too. */
	public ExtensionFilter matching(String regex, String... exts) { return filter(regex, exts).recursive(true); }
	public ExtensionFilter listFiles(String regex, String[] exts) { return filter(regex, exts); }
	public ExtensionFilter filesWith(String... exts) { return filter("", exts); }
	public ExtensionFilter filesWithExtensions(String... exts) { return filesWith(exts); }
	/** The files with one of the extensions, in the sub-folders too. */
	public ExtensionFilter withExtensions(String... exts) { return filesWith(exts).recursive(true); }
	public ExtensionFilter listByExtension(String... exts) { return filesWith(exts); }
	public ExtensionFilter filterByExtension(String[] exts) { return filesWith(exts); }
	public ExtensionFilter listing(String[] exts) { return filesWith(exts); }

	/** The file itself when it has one of the extensions, else the files with them in the folder and, when asked, in its subfolders. */
	public ExtensionFilter collectFiles(boolean recursive, String[] exts) {
		if (!isDirectory())
			return hasExtension(exts) ? new ExtensionFilter(this) : new ExtensionFilter();
		return filter("", exts).recursive(recursive);
	}

	/** The first result that the seeker gives for the folders, then the files with one of the extensions, down to that depth. */
	public FileRef seek(Seeker<FileRef, FileRef> seeker, int depth, String[] exts) {
		// The folders come first, then the files with one of the extensions, each down to the
		// depth.
		for (FileRef f : concat(new FileRef[][] { collect(null, depth, true), files(depth, exts) })) {
			FileRef found = seeker.seek(f);
			if (found != null)
				return found;
		}
		return null;
	}

	// ------------------------------------------------------------------ contents

	public byte[] readBytes() {
		try {
			return Files.readAllBytes(toPath());
		} catch (IOException e) {
			Log.warn(this, ".readBytes - " + path() + ": " + e.getMessage());
			return null;
		}
	}

	public byte[] bytes() { return readBytes(); }
	public byte[] imageData() { return readBytes(); }

	/** The file read as UTF-8 text, null when it can not be read. */
	public String readText() {
		byte[] b = readBytes();
		return b == null ? null : new String(b, StandardCharsets.UTF_8);
	}

	public String getContents() { return readText(); }

	/** Writes the text as UTF-8, making the folders the file needs. */
	public boolean write(String text) { return FileIO.write(this, text); }

	/** Appends the file's lines to the list, leaving out blank lines when asked and the first line when asked. */
	public void appendLines(boolean skipBlank, KeyList lines, boolean skipFirst) {
		String text = readText();
		if (text == null)
			return;
		// A byte order mark is removed wherever it occurs, so the first line does not start with
		// it.
		String[] ls = text.replace("\uFEFF", "").split("\r?\n");
		for (int i = skipFirst ? 1 : 0; i < ls.length; i++)
			if (!skipBlank || !ls[i].trim().isEmpty())
				lines.add(ls[i]);
	}

	/** The file size and the offset of the last occurrence of the text in it, -1 each when not found. */
	public IntPair findLast(String text) {
		byte[] b = readBytes();
		if (b == null)
			return new IntPair(-1, -1);
		// Latin-1 maps each byte to one character, so the index found is the byte offset.
		String s = new String(b, StandardCharsets.ISO_8859_1);
		return new IntPair(b.length, s.lastIndexOf(text));
	}

	/** True when the stream holds the same bytes as this file; the stream is closed when asked. */
	public boolean accepts(InputStream in, boolean close) {
		try {
			// Both contents are read whole into memory; an unreadable file gives false.
			return in != null && Arrays.equals(in.readAllBytes(), readBytes());
		} catch (IOException e) {
			return false;
		} finally {
			// The stream is closed, when asked, also after a failed read.
			FileIO.closeAll(close, in);
		}
	}

	/** Opens the file; the stream stays with the file until closeStream. */
	public InputStream openStream() {
		// The former stream is closed first, so a file holds at most one open stream.
		closeStream();
		try {
			return stream = Files.newInputStream(toPath());
		} catch (IOException e) {
			Log.warn(this, ".openStream - " + path() + ": " + e.getMessage());
			return null;
		}
	}

	public InputStream inputStream() { return openStream(); }

	public void closeStream() {
		// A null stream is skipped by close.
		FileIO.close(stream);
		stream = null;
	}
}
