package garrovel.common.collection;

import java.util.Map;

import javafx.beans.property.BooleanProperty;
import unnamed.JsonArray2;
import unnamed.JsonObject3;

/**
 * The values of a JSON object under their keys, in document order, read as typed values that
 * fall back to a default.
 */
public class ObjectMap extends EntryMap<String,Object> {
	public ObjectMap() { }
	public ObjectMap(Map<String,Object> values) {
		putAll(values);
	}

	public KeyList keys() { return keyList(); }
	public String[] keyArray() { return keySet().toArray(new String[0]); }
	/** The text of the value, or the fallback when absent. */
	public String get(String key, String fallback) {
		Object value = get(key);
		// Any value is given as its toString(): the number 3 gives "3".
		return value == null ? fallback : value.toString();
	}
	/** The value as an int, or the fallback when absent or not a number. */
	public int get(String key, int fallback) {
		Object value = get(key);
		// Numbers are cut to int: 2.7 gives 2.
		if(value instanceof Number)return ((Number) value).intValue();
		try {
			// Text is trimmed, so " 12 " gives 12, while "12.5" gives the fallback.
			return value == null ? fallback : Integer.parseInt(value.toString().trim());
		} catch(NumberFormatException e) {
			return fallback;
		}
	}
	/** Sets the property from the value when there is one, and returns the property. */
	public <P extends BooleanProperty> P get(String key, P property) {
		Object value = get(key);
		// Any text but "true" (in any case) sets the property to false, not leaves it alone.
		if(value != null)property.set(Boolean.parseBoolean(value.toString()));
		return property;
	}
	/**
	 * Null when absent; a value of another kind throws ClassCastException.
	 */
	public JsonArray2 getArray(String key) { return (JsonArray2) get(key); }
	public JsonObject3 getObject(String key) { return (JsonObject3) get(key); }

	/** The map as JSON text, each level indented once more by the indent. */
	public String serialize(String indent) {
		StringBuilder s = new StringBuilder();
		json(s, this, indent, "");
		return s.toString();
	}
	private static void json(StringBuilder s, Object value, String indent, String at) {
		// Maps are checked first. Null, numbers and booleans are written bare; anything else,
		// arrays included, as quoted toString() text.
		if(value instanceof Map || value instanceof Iterable) {
			boolean map = value instanceof Map;
			Iterable<?> items = map ? ((Map<?,?>) value).entrySet() : (Iterable<?>) value;
			s.append(map ? '{' : '[');
			// sep changes after the first item, so its length later tells whether anything was
			// written.
			String sep = "\n";
			for(Object item : items) {
				s.append(sep).append(at).append(indent);
				sep = ",\n";
				if(map) {
					Map.Entry<?,?> e = (Map.Entry<?,?>) item;
					// Keys are quoted as text whatever their type.
					quote(s, String.valueOf(e.getKey()));
					s.append(": ");
					item = e.getValue();
				}
				json(s, item, indent, at + indent);
			}
			// An empty map gives "{}" on one line. {"a": 1} with indent "  " gives "{", "  \"a\":
			// 1", "}" on three lines.
			s.append(sep.length() > 1 ? "\n" + at : "").append(map ? '}' : ']');
		}
		else if(value == null || value instanceof Number || value instanceof Boolean)s.append(value);
		else quote(s, value.toString());
	}
	private static void quote(StringBuilder s, String text) {
		s.append('"');
		for(char c : text.toCharArray()) {
			if(c == '"' || c == '\\')s.append('\\').append(c);
			else if(c < ' ')s.append(String.format("\\u%04x", (int) c));
			else s.append(c);
		}
		s.append('"');
	}
}
