/*
 * Writes a zip archive to a file, entry by entry. The boolean methods catch IOException, log it
 * with the file's path through failed and return false, so addEntry's chain of begin, write and
 * end stops at the first failure. writeMimetype and add do all three steps but throw instead.
 * close and finishArchive both close the stream; only finishArchive reports whether that worked.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import garrovel.common.Log;

/**
 * A zip archive being written, entry by entry; the entry methods without a checked exception log
 * their failure and return false.
 */
public class ProjectConfig extends ZipOutputStream {

	private final String path;

	public ProjectConfig(File file) throws IOException {
		super(new FileOutputStream(FileRef.prepareOutput(file)));
		// Kept only for the failure messages.
		path = file.getPath();
	}

	/** The archive written at the path, null when it can not be made. */
	public static ProjectConfig create(File file) {
		try {
			return new ProjectConfig(file);
		} catch (IOException e) {
			Log.warn(ProjectConfig.class, ".create - " + file + ": " + e.getMessage());
			return null;
		}
	}

	public static ProjectConfig create(String path) {
		return create(new File(path));
	}

	public static ProjectConfig open(String path) {
		return create(path);
	}

	public ProjectConfig open() {
		return this;
	}

	/** Writes the stored, uncompressed "mimetype" entry that starts an EPUB-like package. */
	public void writeMimetype(String mimetype) throws IOException {
		byte[] data = mimetype.getBytes(StandardCharsets.US_ASCII);
		ZipEntry e = new ZipEntry("mimetype");
		CRC32 crc = new CRC32();
		crc.update(data);
		// A stored entry needs its size, compressed size and CRC set before putNextEntry, since
		// ZipOutputStream writes them into the entry header.
		e.setMethod(ZipEntry.STORED);
		e.setSize(data.length);
		e.setCompressedSize(data.length);
		e.setCrc(crc.getValue());
		putNextEntry(e);
		write(data);
		closeEntry();
	}

	public void add(String name, InputStream in) throws IOException {
		// The given stream is closed afterwards, even when the copy fails.
		try (InputStream s = in) {
			putNextEntry(new ZipEntry(name));
			s.transferTo(this);
			closeEntry();
		}
	}

	public boolean addEntry(String name, String text) {
		// && short-circuits: a failed beginEntry skips both the text and the closing of the entry.
		return beginEntry(name) && write(text) && endEntry();
	}

	public boolean write(String name, String text) { return addEntry(name, text); }

	private boolean write(String text) {
		try {
			write(text.getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (IOException e) {
			return failed("write", e);
		}
	}

	public boolean beginEntry(String name) {
		try {
			putNextEntry(new ZipEntry(name));
			return true;
		} catch (IOException e) {
			return failed("beginEntry " + name, e);
		}
	}

	public boolean endEntry() {
		try {
			closeEntry();
			return true;
		} catch (IOException e) {
			return failed("endEntry", e);
		}
	}

	@Override
	public void close() {
		try {
			super.close();
		} catch (IOException e) {
			failed("close", e);
		}
	}

	/**
	 * Like close, but returns whether closing succeeded.
	 */
	public boolean finishArchive() {
		try {
			super.close();
			return true;
		} catch (IOException e) {
			return failed("close", e);
		}
	}

	public boolean closeArchive() {
		return finishArchive();
	}

	public boolean closeZip() {
		return finishArchive();
	}

	private boolean failed(String what, IOException e) {
		Log.warn(this, "." + what + " - " + path + ": " + e.getMessage());
		return false;
	}
}
