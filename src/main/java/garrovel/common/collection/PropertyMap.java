package garrovel.common.collection;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Text properties under text keys, in insertion order, with typed reads that fall back to a
 * default when the key is absent or its value does not parse.
 */
public class PropertyMap extends EntryMap<String,String> {
	/** Set by doUnfold; read by the XML writer. */
	public boolean unfold = false;

	/** Keys and values alternate: key1, value1, key2, value2... */
	public PropertyMap(String... pairs) {
		// An odd last argument has no value and is left out.
		for(int i = 0; i + 1 < pairs.length; i += 2)put(pairs[i], pairs[i + 1]);
	}

	public PropertyMap doUnfold(boolean unfold) {
		this.unfold = unfold;
		return this;
	}
	public PropertyMap copy() {
		PropertyMap copy = new PropertyMap();
		// The flag is copied too, so the copy writes its XML the same way.
		copy.putAll(this);
		copy.unfold = unfold;
		return copy;
	}

	/**
	 * The key goes through String.valueOf, so a null key is stored as "null".
	 */
	public String put(Object key, String value) { return put(String.valueOf(key), value); }
	public String put(String key, int value) { return put(key, String.valueOf(value)); }
	public PropertyMap set(String key, Object value) {
		put(key, value == null ? null : value.toString());
		return this;
	}
	/** Puts "key=value" split at the first separator; without one the value is empty. */
	public String putWithSplit(String pair, char separator) {
		int i = pair.indexOf(separator);
		// Key and value are trimmed and only the first separator splits: "a = b=c" with '=' puts
		// "a" as "b=c".
		return i < 0 ? put(pair.trim(), "") : put(pair.substring(0, i).trim(), pair.substring(i + 1).trim());
	}
	public PropertyMap delete(String key) {
		remove(key);
		return this;
	}
	/** Puts the text encoded as Base64 of its UTF-8 bytes. */
	public String put64(String key, String text) {
		// The text must not be null.
		return put(key, Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)));
	}
	/** The text put by put64, or the fallback when the key is absent. */
	public String get64(String key, String fallback) {
		String value = get(key);
		// A value that is not Base64 makes decode throw IllegalArgumentException.
		return value == null ? fallback : new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
	}
	/** The value of the key, first putting the given one when the key is absent. */
	public String need(String key, String value) {
		// A key held with a null value counts as present, so null is returned and nothing is put.
		if(!containsKey(key))put(key, value);
		return get(key);
	}

	/** The file at the key's path; the key is the path when it is not set. */
	public unnamed.FileRef file(String key) { return unnamed.FileRef.of(get(key, key)); }
	public boolean hasKey(String key) { return containsKey(key); }
	/** True when the key holds exactly this value. */
	public boolean has(String key, String value) {
		// The containsKey test makes has(key, null) false for an absent key but true for a key
		// held with null.
		return containsKey(key) && java.util.Objects.equals(get(key), value);
	}
	public boolean isEmptyValue(String key) { return get(key, "").isEmpty(); }
	/** The value trimmed, empty when absent. */
	public String trim(String key) { return get(key, "").trim(); }

	public int integer(String key, int fallback) {
		try {
			// An absent key gives null and a NullPointerException, caught with the parse error, so
			// both give the fallback.
			return Integer.parseInt(get(key).trim());
		} catch(RuntimeException e) {
			return fallback;
		}
	}
	public int intValue(String key, int fallback) { return integer(key, fallback); }
	public double real(String key, double fallback) {
		try {
			// Text such as "NaN" or "Infinity" parses and is returned.
			return Double.parseDouble(get(key).trim());
		} catch(RuntimeException e) {
			return fallback;
		}
	}
	public float floatValue(String key, float fallback) { return (float) real(key, fallback); }
	/** "true" or "false" in any case; anything else gives the fallback. */
	public boolean bool(String key, boolean fallback) {
		String value = trim(key);
		// " TRUE " gives true, "false" gives false, and "yes" or an empty value gives the
		// fallback.
		return value.equalsIgnoreCase("true") || (!value.equalsIgnoreCase("false") && fallback);
	}

	public String[] keys() { return keySet().toArray(new String[0]); }
	public String toSuperString() { return super.toString(); }
	/** A JSON object of text values; null values are written as null. */
	public String toJson() {
		StringBuilder json = new StringBuilder("{");
		for(java.util.Map.Entry<String,String> e : entrySet()) {
			// Anything beyond the opening brace means an entry was written, so a comma goes first.
			if(json.length() > 1)json.append(',');
			json.append(quote(e.getKey())).append(':').append(e.getValue() == null ? "null" : quote(e.getValue()));
		}
		return json.append('}').toString();
	}
	private static String quote(String text) {
		StringBuilder s = new StringBuilder("\"");
		for(char c : text.toCharArray()) {
			if(c == '"' || c == '\\')s.append('\\').append(c);
			else if(c < ' ')s.append(String.format("\\u%04x", (int) c));
			else s.append(c);
		}
		return s.append('"').toString();
	}
}
