package garrovel.common.collection;

/**
 * The current command of each key, in the order the keys came.
 */
public class Attributes extends EntryMap<String,Command> {
	/** Puts a command of the key and value. */
	public Command put(String key, Object value) {
		Command command = new Command(key, value);
		// A new command on each call; any command already under the key is replaced.
		put(key, command);
		return command;
	}
	public Command set(String key, Object value) { return put(key, value); }
	public Command add(String key, Object value) { return put(key, value); }

	public Command commandFor(String key) { return get(key); }
	public KeyList keys() { return keyList(); }
	/** The value text of the key, or the fallback when the key or its value is absent. */
	public String get(String key, String fallback) {
		Command command = get(key);
		// The fallback also covers a command whose value is null.
		return command == null ? fallback : command.stringValue(fallback);
	}
	public String value(String key, String fallback) { return get(key, fallback); }
	public float get(String key, float fallback) {
		Command command = get(key);
		// The fallback also covers a value that is neither a number nor numeric text.
		return command == null ? fallback : command.numberValue(fallback);
	}
}
