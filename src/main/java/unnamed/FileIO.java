package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import garrovel.common.Log;

/**
 * Reading, writing and closing of files and streams; failures are logged and give null or false.
 */
public class FileIO {

	public static final int BUFFER_SIZE = 8192;

	/** The streams closed by {@link #closeAll()}: those registered since its last call. */
	private static final List<AutoCloseable> open = new ArrayList<>();

	/** Takes a value that the caller has no use for. */
	public static void accept(Object value) {
	}

	public static int bufferSize(InputStream in) {
		try {
			// available is only an estimate, so the size may be larger than the stream, but it is
			// never below BUFFER_SIZE.
			return Math.max(BUFFER_SIZE, in.available());
		} catch (IOException e) {
			return BUFFER_SIZE;
		}
	}

	public static BufferedInputStream buffered(InputStream in) {
		// An already buffered stream is passed on as it is, so it is not buffered twice.
		return in == null ? null : in instanceof BufferedInputStream ? (BufferedInputStream) in : new BufferedInputStream(in, BUFFER_SIZE);
	}

	/** Opens the file, and keeps the stream for {@link #closeAll()}; null when it can not be opened. */
	public static InputStream openInput(File file) {
		try {
			InputStream in = new FileInputStream(file);
			// The list is static and shared, so every access to it is synchronized.
			synchronized (open) {
				open.add(in);
			}
			return in;
		} catch (IOException e) {
			Log.warn(FileIO.class, ".openInput - " + file + ": " + e.getMessage());
			return null;
		}
	}

	/** Closes each of them that is not null, and tells whether all closed. */
	public static boolean close(AutoCloseable... closeables) {
		boolean ok = true;
		for (AutoCloseable c : closeables) {
			if (c == null)
				continue;
			try {
				c.close();
			} catch (Exception e) {
				ok = false;
				Log.warn(FileIO.class, ".close - " + e.getMessage());
			}
			synchronized (open) {
				// Removed even when closing failed, so closeAll does not try the stream again.
				open.remove(c);
			}
		}
		return ok;
	}

	public static boolean closeAll(AutoCloseable... closeables) {
		return close(closeables);
	}

	/** Closes them only when asked to. */
	public static boolean closeAll(boolean close, AutoCloseable... closeables) {
		// When close is false this gives true without closing anything.
		return !close || close(closeables);
	}

	/** Closes the streams that {@link #openInput(File)} opened and that are still open. */
	public static boolean closeAll() {
		AutoCloseable[] all;
		synchronized (open) {
			// A copy is taken under the lock, because close removes each stream from the list as
			// it goes.
			all = open.toArray(new AutoCloseable[0]);
		}
		return close(all);
	}

	public static boolean closeStream(InputStream in) {
		return close(in);
	}

	public static byte[] readBytes(InputStream in) {
		if (in == null)
			return null;
		// The stream is closed whether the read succeeds or fails.
		try (InputStream s = in) {
			return s.readAllBytes();
		} catch (IOException e) {
			Log.warn(FileIO.class, ".readBytes - " + e.getMessage());
			return null;
		}
	}

	public static byte[] readBytes(String path) {
		return new FileRef(path).readBytes();
	}

	/** Reads the stream to its end, or to maxBytes when that is not negative, as UTF-8 or else Latin-1 text. */
	public static String readStream(InputStream in, int maxBytes, int bufferSize, boolean latin1, boolean close) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[bufferSize];
		int n;
		try {
			// Each read asks for no more than is left before maxBytes: with maxBytes 10000 and a
			// buffer of 8192, it reads 8192 and then 1808. A read that returns 0 or less ends it.
			while ((maxBytes < 0 || out.size() < maxBytes) && (n = in.read(buffer, 0, maxBytes < 0 ? bufferSize : Math.min(bufferSize, maxBytes - out.size()))) > 0)
				out.write(buffer, 0, n);
		} finally {
			closeAll(close, in);
		}
		// The flag picks the charset; it does not fall back from UTF-8 to Latin-1.
		return out.toString(latin1 ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
	}

	/** The stream read as UTF-8 text and closed, null when it can not be read. */
	public static String readText(InputStream in) {
		byte[] b = readBytes(in);
		return b == null ? null : new String(b, StandardCharsets.UTF_8);
	}

	public static String readText(FileRef file) {
		return file.readText();
	}

	public static String[] readLines(FileRef file) {
		String text = file.readText();
		// An unreadable file gives no lines; CRLF and LF both split, and split drops trailing
		// empty lines.
		return text == null ? new String[0] : text.split("\r?\n");
	}

	/** Hands each line of the file to the sink. */
	public static void readLines(FileRef file, LineSink sink) {
		for (String line : readLines(file))
			sink.writeLine(line);
	}

	public static boolean write(FileRef file, byte[] data) {
		try {
			// prepare makes the folders and an empty file before the write.
			Files.write(file.prepare().toPath(), data);
			return true;
		} catch (IOException e) {
			Log.warn(FileIO.class, ".write - " + file + ": " + e.getMessage());
			return false;
		}
	}

	/** Writes the text as UTF-8, making the folders it needs. */
	public static boolean write(FileRef file, String text) {
		return write(file, text.getBytes(StandardCharsets.UTF_8));
	}

	public static boolean writeText(FileRef file, String text) {
		return write(file, text);
	}

	public static boolean save(FileRef file, String text) {
		return write(file, text);
	}

	/** The data deflated (zlib format). */
	public static byte[] compress(byte[] data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Closing the deflater writes its last block, and must come before toByteArray.
		try (DeflaterOutputStream z = new DeflaterOutputStream(out)) {
			z.write(data);
		} catch (IOException e) {
			Log.warn(FileIO.class, ".compress - " + e.getMessage());
		}
		return out.toByteArray();
	}

	/** Unzips the archive into the folder; entries that would land outside it are skipped. */
	public static boolean extract(FileRef zip, FileRef folder) {
		File root = folder.getAbsoluteFile();
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
			ZipEntry e;
			while ((e = in.getNextEntry()) != null) {
				File f = new File(root, e.getName());
				// The canonical paths are compared so that an entry named like "../x" cannot be
				// written outside the folder.
				if (!f.getCanonicalFile().toPath().startsWith(root.getCanonicalFile().toPath()))
					continue;
				if (e.isDirectory())
					f.mkdirs();
				else {
					// The parent folders are made here, since an archive may hold files without
					// entries for their folders.
					f.getParentFile().mkdirs();
					try (OutputStream out = new java.io.FileOutputStream(f)) {
						in.transferTo(out);
					}
				}
			}
			// True only when every entry was read; a failure partway leaves the files already
			// written.
			return true;
		} catch (IOException e) {
			Log.warn(FileIO.class, ".extract - " + zip + ": " + e.getMessage());
			return false;
		}
	}

	public static boolean unpack(FileRef zip, FileRef folder) {
		return extract(zip, folder);
	}

	public static CompletableFuture<Void> runAsync(Runnable task) {
		return CompletableFuture.runAsync(task);
	}
}
