/*
 * Gives indexed names and bytes for entries taken from one source: the entries of a .zip archive,
 * a directory listing, an explicit file list, or the source's children, checked in that order. The
 * entry count is fixed at construction, and for an archive, reading the last index closes it.
 */
package unnamed;

import java.io.File;

public class EntrySource {
	private FileRef source;
	private FileRef[] items;
	private Archive zip;
	private ArchiveFile[] zipItems;
	private transient int count = 0;

	public EntrySource(FileRef inSource, FileRef... files) {
		source = inSource;
		if (source.hasExtension(".zip")) {
			zip = Archive.open((File) source);
			zipItems = zip.files();
			count = zipItems.length;
		} else if (source.isDirectory()) {
			items = source.list(new String[0]).toArray();
			count = items.length;
		} else if (files != null && files.length > 0) {
			items = files;
			count = items.length;
		} else {
			items = source.children();
			count = items.length;
		}
	}

	public FileRef getSource() {
		return source;
	}

	public String getName(int index) {
		return zip == null ? items[index].fileName() : zipItems[index].getFileName();
	}

	public byte[] getData(int index) {
		if (zip == null) {
			return items[index].readBytes();
		} else {
			byte[] out = zipItems[index].readBytes();
			// the archive is closed once its last entry has been read
			if(index == zipItems.length -1)
				close();
			return out;
		}
	}

	public int getCount() {
		return count;
	}

	public void close() {
		if (zip != null) {
			zip.close();
		}
	}

	@Override
	public String toString() {
		return source.filePath();
	}
}
