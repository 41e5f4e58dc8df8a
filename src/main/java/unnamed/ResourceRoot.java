package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import garrovel.common.Log;
import garrovel.common.gui.icons.CanvasIcon;

/**
 * The resources that ship beside a class, looked up by paths relative to its package.
 */
public class ResourceRoot {

	private final Class<?> root;

	public ResourceRoot(Class<?> root) {
		this.root = root;
	}

	/** The resources beside the object's class, or beside the class itself when given one. */
	public static ResourceRoot of(Object owner) {
		// A Class is used as given rather than taken as an instance, whose class would be
		// java.lang.Class; a null owner throws.
		return new ResourceRoot(owner instanceof Class ? (Class<?>) owner : owner.getClass());
	}

	/** The resource's text in UTF-8, null when there is none. */
	public static java.io.InputStreamReader open(Object owner, String path) {
		InputStream in = of(owner).stream(path);
		// Closing the reader closes the resource's stream.
		return in == null ? null : new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8);
	}

	public static String[] lines(Class<?> owner, String path) {
		String text = new ResourceRoot(owner).string(path);
		// Both \n and \r\n end a line; a trailing newline adds no empty last line, and a missing
		// resource gives no lines.
		return text == null ? new String[0] : text.split("\r?\n");
	}

	/** The resource as a file: itself when it lies on disk, else a copy in the temporary folder; null when there is none. */
	public static FileRef resource(Class<?> owner, String path) {
		URL url = owner.getResource(path);
		if (url == null)
			return null;
		try {
			// A file: URL is used in place; resources inside a jar have no File of their own and
			// are copied.
			if ("file".equals(url.getProtocol()))
				return new FileRef(new File(url.toURI()));
			// The copy's name ends with the resource's file name, so its extension survives.
			File copy = File.createTempFile("res", "_" + FileRef.fileName(path));
			// Removed when the JVM exits normally; each call makes a new copy.
			copy.deleteOnExit();
			try (InputStream in = url.openStream()) {
				Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			return new FileRef(copy);
		} catch (IOException | URISyntaxException e) {
			Log.warn(ResourceRoot.class, ".resource - " + path + ": " + e.getMessage());
			return null;
		}
	}

	/** The address of the resource, null when there is none. */
	public URL child(String path) {
		// Relative paths start from the class's package, paths starting with / from the classpath
		// root.
		return root.getResource(path);
	}

	public URL resolve(String path) {
		return child(path);
	}

	public InputStream stream(String path) {
		return root.getResourceAsStream(path);
	}

	public byte[] bytes(String path) {
		return FileIO.readBytes(stream(path));
	}

	/** The resource read as UTF-8 text, null when there is none. */
	public String string(String path) {
		return FileIO.readText(stream(path));
	}

	public CanvasIcon icon(String path) {
		return new CanvasIcon(root, path);
	}
}
