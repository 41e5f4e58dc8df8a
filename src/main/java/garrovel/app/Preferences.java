package garrovel.app;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javafx.scene.control.CheckBox;
import javafx.scene.control.TextInputControl;
import javafx.scene.paint.Color;

import garrovel.common.Log;
import garrovel.common.collection.PropertyMap;
import garrovel.common.collection.StringFilter;
import garrovel.common.graphics.Color3;

import unnamed.FileRef;
import unnamed.Folder;
import unnamed.LineSegment;
import unnamed.ServerConfig;

/**
 * The settings of a program, kept between runs in a properties file named after its class, in the
 * folder given by the system property "garrovel.prefs" (by default .garrovel in the user's home).
 * A put with an Object value writes the file at once.
 */
public class Preferences extends PropertyMap {

	private static final String LAST_FILE = "last-file";
	private static final String RECENT_FILES = "recent-files";

	private final File file;

	private Preferences(File file) {
		this.file = file;
		// With no file the settings start empty; a file that fails to read is logged, not thrown,
		// and adds nothing.
		if (file.exists())
			try (InputStream in = new FileInputStream(file)) {
				Properties p = new Properties();
				p.load(in);
				for (String key : p.stringPropertyNames())
					put(key, p.getProperty(key));
			} catch (Exception ex) {
				Log.warn(this, ".load - " + file + ": " + ex);
			}
	}

	private static File folder() {
		// The system property, when set, replaces the whole path, not just the folder name.
		return new File(System.getProperty("garrovel.prefs", System.getProperty("user.home") + "/.garrovel"));
	}

	public static Preferences load(Class<?> c) {
		return new Preferences(new File(folder(), c.getSimpleName() + ".properties"));
	}

	// The settings of one client of the program, apart from those of the others.
	public static Preferences load(Class<?> c, String id) {
		// For example, class Viewer with id "2" is kept in Viewer-2.properties, apart from
		// Viewer.properties.
		return new Preferences(new File(folder(), c.getSimpleName() + "-" + id + ".properties"));
	}

	public static Preferences forClass(Class<?> c) {
		return load(c);
	}

	// The settings of the owner's class; the owner may be the class itself.
	public static Preferences of(Object owner) {
		// A Class owner names its own settings; any other owner uses those of its runtime class.
		return load(owner instanceof Class ? (Class<?>) owner : owner.getClass());
	}

	// A file of the given name in the temporary folder of the settings.
	public static FileRef tempFile(String name) {
		File dir = new File(folder(), "temp");
		// The folder is made on each call if it is missing.
		dir.mkdirs();
		return new FileRef(new File(dir, name).getPath());
	}

	// Sets the value and writes the file; colours are kept as 0xrrggbbaa.
	public Preferences put(String key, Object value) {
		// The (Object) casts in this class pick this overload so the value is saved; a plain
		// String argument takes the inherited put, which does not call save. A null value is kept
		// as null and left out of the file.
		put(key, value == null ? null : value instanceof Color3 ? ((Color3) value).fx().toString() : value.toString());
		save();
		return this;
	}

	/**
	 * Rewrites the whole file on each call; a failure is logged, not thrown.
	 */
	private void save() {
		Properties p = new Properties();
		for (java.util.Map.Entry<String, String> e : entrySet())
			if (e.getValue() != null)
				p.setProperty(e.getKey(), e.getValue());
		// The parent is never null, since the file is always made inside folder().
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			p.store(out, null);
		} catch (Exception ex) {
			Log.warn(this, ".save - " + file + ": " + ex);
		}
	}

	public boolean get(String key, boolean fallback) {
		return bool(key, fallback);
	}

	public double get(String key, double fallback) {
		return real(key, fallback);
	}

	public int getInt(String key, int fallback) {
		return integer(key, fallback);
	}

	// The number under the key, 0 when there is none.
	public double getNumber(String key) {
		return real(key, 0);
	}

	public String getString(String key, String fallback) {
		return get(key, fallback);
	}

	public Color3 get(String key, Color3 fallback) {
		return getColor(key, fallback);
	}

	public Color3 getColor(String key, Color3 fallback) {
		try {
			// Text that Color.web cannot read gives the fallback rather than an exception.
			return containsKey(key) ? Color3.Get(Color.web(get(key))) : fallback;
		} catch (RuntimeException ex) {
			return fallback;
		}
	}

	// A segment kept as "x1 y1 x2 y2"; the fallback when none is stored or it does not read.
	public LineSegment get(String key, LineSegment fallback) {
		try {
			// A missing key reads as "", and fewer than four numbers index past the array; both
			// give the fallback. Numbers after the fourth are ignored.
			String[] v = get(key, "").trim().split("\\s+");
			return new LineSegment(Double.parseDouble(v[0]), Double.parseDouble(v[1]), Double.parseDouble(v[2]), Double.parseDouble(v[3]));
		} catch (RuntimeException ex) {
			return fallback;
		}
	}

	public Folder getFolder(String key, Folder fallback) {
		return isEmptyValue(key) ? fallback : Folder.of(get(key));
	}

	// The server under key-url, key-user and key-pass; the fallback when no address is set.
	public ServerConfig get(String key, ServerConfig fallback) {
		// For example, key "upload" reads upload-url, upload-user and upload-pass; user and
		// password default to "".
		return isEmptyValue(key + "-url") ? fallback
				: new ServerConfig(get(key + "-url"), get(key + "-user", ""), get(key + "-pass", ""));
	}

	// Copies the value from the settings to the field when toField holds, else from the field to
	// the settings. A key without a value leaves the field as it is.
	public void transfer(boolean toField, String key, TextInputControl field) {
		if (!toField)
			put(key, (Object) field.getText());
		else if (containsKey(key))
			field.setText(get(key));
	}

	/**
	 * The box's own state is the fallback, so an unreadable stored value leaves it unchanged.
	 */
	public void transfer(boolean toField, String key, CheckBox box) {
		if (!toField)
			put(key, (Object) box.isSelected());
		else if (containsKey(key))
			box.setSelected(bool(key, box.isSelected()));
	}

	// The file also heads the list of the files opened lately.
	public void setLastFile(String path) {
		// The new path goes first, followed by the stored list.
		StringFilter recent = new StringFilter(path);
		recent.addAll(get(RECENT_FILES, "").split("\n"));
		// Splitting "" gives one empty entry, which must not be kept as a path.
		recent.remove("");
		// At most 20 paths are kept. Each of these two puts writes the file.
		put(RECENT_FILES, String.join("\n", new java.util.ArrayList<>(recent).subList(0, Math.min(recent.size(), 20))));
		put(LAST_FILE, (Object) path);
	}

	// The files opened lately, the last first, at most n of them.
	public StringFilter recentFiles(int n) {
		StringFilter recent = new StringFilter();
		// Empty entries are skipped; an n of 0 or less gives an empty list.
		for (String path : get(RECENT_FILES, "").split("\n"))
			if (!path.isEmpty() && recent.size() < n)
				recent.add(path);
		return recent;
	}

	public String getLastFile(String fallback) {
		return get(LAST_FILE, fallback);
	}

	// A copy of the settings, to read or show without changing them.
	public PropertyMap properties() {
		return copy();
	}
}
