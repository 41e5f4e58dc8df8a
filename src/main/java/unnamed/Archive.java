package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.ItemList;

/**
 * A zip file read entry by entry; entry names use forward slashes. An archive that can not be
 * opened holds no entries.
 */
public class Archive implements Iterable<ArchiveFile> {

	/**
	 * Stays null when opening fails; the listing and lookup methods then find nothing.
	 */
	private ZipFile zip;

	public Archive(String path) { this(new File(path)); }

	public Archive(File file) {
		try {
			zip = new ZipFile(file);
		} catch (IOException e) {
			Log.warn(this, " - unable to open " + file + ": " + e.getMessage());
		}
	}

	/** The archive, or null when it can not be opened. */
	public static Archive open(String path) { return open(new File(path)); }

	public static Archive open(File file) {
		Archive a = new Archive(file);
		// Unlike the constructor, which gives an empty archive, this returns null on failure.
		return a.zip == null ? null : a;
	}

	/** True for a file that starts as a zip file does. */
	public static boolean isArchive(FileRef file) {
		if (!file.isFile())
			return false;
		try (InputStream in = new java.io.FileInputStream(file)) {
			byte[] b = in.readNBytes(4);
			// A zip file starts with the local header signature P K 3 4. An empty zip starts with
			// its end record instead, and a file under four bytes fails, so both read as false.
			return b.length == 4 && b[0] == 'P' && b[1] == 'K' && b[2] == 3 && b[3] == 4;
		} catch (IOException e) {
			return false;
		}
	}

	public void close() { FileIO.close(zip); }

	private List<ArchiveFile> list(boolean filesOnly) {
		List<ArchiveFile> files = new ArrayList<>();
		if (zip != null)
			for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
				ZipEntry entry = e.nextElement();
				// ZipEntry.isDirectory is true for names ending in '/'.
				if (!filesOnly || !entry.isDirectory())
					files.add(new ArchiveFile(this, entry));
			}
		return files;
	}

	@Override
	public Iterator<ArchiveFile> iterator() { return list(true).iterator(); }
	public ArchiveFile[] files() { return list(true).toArray(new ArchiveFile[0]); }

	/** The entries, without the folder entries when asked. */
	public DocumentList<ArchiveFile> entries(boolean filesOnly) {
		DocumentList<ArchiveFile> entries = new DocumentList<>();
		for (ArchiveFile f : list(filesOnly))
			entries.add(f);
		return entries;
	}

	public DocumentList<ArchiveFile> entries() { return entries(false); }
	public DocumentList<ArchiveFile> getEntries(boolean filesOnly) { return entries(filesOnly); }
	public DocumentList<ArchiveFile> listEntries(boolean filesOnly) { return entries(filesOnly); }

	public ItemList<String> entryNames() {
		ItemList<String> names = new ItemList<>();
		for (ArchiveFile f : list(false))
			names.add(f.getName());
		return names;
	}

	/**
	 * Entry names must match exactly, so the path is normalized first. A null path finds nothing.
	 */
	private ZipEntry find(String path) { return zip == null || path == null ? null : zip.getEntry(FileRef.normalize(path)); }
	public boolean containsEntry(String path) { return find(path) != null; }
	public boolean contains(String path) { return containsEntry(path); }
	public boolean hasEntry(String path) { return containsEntry(path); }

	/** The entry of that path, null when there is none. */
	public ArchiveFile getEntry(String path) {
		ZipEntry e = find(path);
		return e == null ? null : new ArchiveFile(this, e);
	}

	public InputStream getInputStream(ZipEntry entry) {
		try {
			// The caller closes the stream. A read error gives null.
			return zip.getInputStream(entry);
		} catch (IOException e) {
			Log.warn(this, ".getInputStream - " + entry + ": " + e.getMessage());
			return null;
		}
	}

	/** The stream of the entry, null when there is none. */
	public InputStream openStream(String path) {
		ZipEntry e = find(path);
		return e == null ? null : getInputStream(e);
	}

	public InputStream openEntry(String path) { return openStream(path); }
	public InputStream inputStream(String path) { return openStream(path); }
}
