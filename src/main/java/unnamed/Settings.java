/*
 * Keeps per-owner preferences for a working directory, a remote ip, an fps value and a local ip.
 * Each is read once in the constructor with a fallback, and each setter writes through to the
 * store, so getters and stored values stay in step. File helpers build paths inside the directory,
 * including time-stamped names that avoid an existing file. The session-style methods near the end
 * are aliases for the getters.
 */
package unnamed;

import java.io.File;

import garrovel.app.Preferences;
import garrovel.common.collection.ExtensionFilter;
import garrovel.common.collection.FluentString;
import garrovel.common.xml.NumberParser;

public class Settings {

	public static final String KEY_DIRECTORY = "directory";
	public static final String KEY_IP = "motive-ip";
	public static final String KEY_FPS = "motive-fps";
	/**
	 * Has its own key, apart from KEY_IP, so local ip and ip keep separate stored values.
	 */
	public static final String KEY_LOCAL_IP = "local-ip";

	/**
	 * Used when no ip is stored.
	 */
	public static String defaultIp = "203.0.113.81";
	public static String fallbackIp = "127.0.0.1";

	private Preferences store;

	private String name;
	private String directory;
	private String ip;
	private String localIp;
	/**
	 * 360 applies until a stored value is read.
	 */
	private int fps = 360;

	public Settings(Object owner, String name) {

		store = Preferences.of(owner);

		this.name = name;
		this.directory = FileRef.normalize(getSettingOr(KEY_DIRECTORY, FileRef.currentDir().path()));
		this.ip = getSettingOr(KEY_IP, defaultIp);
		// The current 360 serves as the default when nothing is stored.
		fps = store.getInt(KEY_FPS, fps);
		// Reads KEY_LOCAL_IP; the fallback applies only when no local ip is stored.
		localIp = getSettingOr(KEY_LOCAL_IP, fallbackIp);

	}

	public Preferences getStore() {
		return store;
	}

	private String getSettingOr(String key, String fallback) {

		String value = store.get(key);
		// An empty stored value counts as absent, so the fallback is returned in both cases.
		if (FluentString.isNotEmpty(value))
			return value;

		return fallback;
	}

	public String getName() {
		return name;
	}

	public String getDirectory() {
		// normalizeDirectory turns a null or empty directory into "" instead of normalizing it.
		return normalizeDirectory(directory);
	}

	public void setDirectory(String directory) {
		// The assignment inside the call sets the field and stores the same normalized value.
		store.put(Settings.KEY_DIRECTORY, (Object) (this.directory = FileRef.normalize(directory)));
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		store.put(Settings.KEY_IP, (Object) (this.ip = ip));
	}

	public int getFps() {
		return fps;
	}

	public void setFps(String fpsString) {
		// Unparsable text keeps the current fps, passed as the fallback, and that value is stored
		// again.
		store.put(Settings.KEY_FPS, this.fps = NumberParser.parse(fpsString, fps));
	}

	// --- local ---

	public String getLocalIp() {
		return localIp;
	}

	public void setLocalIp(String localIp) {
		store.put(Settings.KEY_LOCAL_IP, (Object) (this.localIp = localIp));
	}

	// --- file ---

	public FileRef getDirectoryFile(String name) {
		// Joins the stored directory and the sanitized name by plain concatenation, unlike
		// resolve, which passes both parts to FileRef.of.
		return FileRef.of(directory + FileRef.sanitize(name));
	}

	/** The path under the directory, folders kept. */
	public FileRef resolve(String path) {
		return FileRef.of(getDirectory(), path);
	}

	public FileRef getFile(String name) {
		return getUniqueFile("", name);
	}

	public FileRef getUniqueFile(String prefix, String ext) {

		// Example: prefix "take" with ext "csv" gives "take_" + stamp + ".csv", while an empty
		// prefix gives stamp + ".csv".
		prefix = FluentString.isNullOrEmpty(prefix) ? "" : prefix + "_";
		if (!ext.contains("."))
			ext = "." + ext;

		FileRef file = getDirectoryFile(prefix + AppContext.stamp() + ext);
		// One retry with the alternate stamp; that file is returned even if it also exists.
		if (file.exists())
			file = getDirectoryFile(prefix + AppContext.altStamp() + ext);

		return file;
	}

	// --- session, as the capture windows name it ---

	public String label() {
		return getName();
	}

	public String directory() {
		return getDirectory();
	}

	public String folder() {
		return getDirectory();
	}

	public int motiveFps() {
		return getFps();
	}

	public String motiveIp() {
		return getIp();
	}

	public String address() {
		return getLocalIp();
	}

	public FileRef newFile(String ext) {
		return getUniqueFile("", ext);
	}

	public FileRef file(String name, String ext) {
		return getUniqueFile(name, ext);
	}

	/** The UDP recordings of the directory, the ones the playback list offers. */
	public ExtensionFilter files() {
		return new ExtensionFilter(new File(getDirectory()), "", ".udp");
	}

	// --- static ---

	public static String normalizeDirectory(String directory) {
		// Null and empty input both become "".
		return directory != null && !directory.isEmpty() ? FileRef.normalize(directory) : "";
	}

}
