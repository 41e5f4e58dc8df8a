package garrovel.common.collection;

import garrovel.common.graphics.Color3;

/**
 * An edit command: a key such as "font-size:" and its value; source is set when the command
 * comes from elsewhere than the ribbon that runs it.
 */
public class Command {
	public final String key;
	/** The key, under the name the text flows use. */
	public final String name;
	/**
	 * Left null by the constructor and set by whoever passes the command on.
	 */
	public Object source;
	private final Object value;

	public Command(String key, Object value) {
		this.key = key;
		// name is always the same text as key.
		this.name = key;
		this.value = value;
	}

	public boolean isKey(String key) { return this.key.equals(key); }
	public boolean isOneOf(String... keys) {
		for(String k : keys) {
			if(key.equals(k))return true;
		}
		return false;
	}
	/** True when the key is none of these: the text areas apply every command but "undo" and "redo" so. */
	public boolean matchesAny(String[] keys) { return !isOneOf(keys); }
	public boolean hasAnyKey(String[] keys) { return isOneOf(keys); }
	/** True when the key is one of the group, as the text flows test "text-align:", "line-height:"... */
	public boolean matchesAll(String[] keys) { return isOneOf(keys); }

	public Object value() { return value; }
	/** This command's key and value, as a new command with no source. */
	public Command getValue() { return new Command(key, value); }
	public String stringValue() { return value == null ? null : value.toString(); }
	public String stringValue(String fallback) { return value == null ? fallback : value.toString(); }
	public String valueOr(String fallback) { return stringValue(fallback); }
	/**
	 * False when the value is null; a null text throws.
	 */
	public boolean isValue(String text) { return text.equals(stringValue()); }
	/** True when the value text contains the given one, as in "underline line-through". */
	public boolean hasValue(String text) { return value != null && value.toString().contains(text); }
	/** The value as a number, or the fallback when it is none. */
	public float numberValue(float fallback) {
		// Other values are parsed from their trimmed text, so "NaN", "Infinity" or "1e3" read as
		// numbers too; a null value reads as "null" and gives the fallback.
		if(value instanceof Number)return ((Number) value).floatValue();
		try {
			return Float.parseFloat(String.valueOf(value).trim());
		} catch(NumberFormatException e) {
			return fallback;
		}
	}
	/**
	 * Only a Color3 object counts; colour text such as "#ff0000" gives the fallback.
	 */
	public Color3 colorValue(Color3 fallback) { return value instanceof Color3 ? (Color3) value : fallback; }
}
