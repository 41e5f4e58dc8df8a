package garrovel.common.collection;

import java.util.Collections;

/**
 * An ordered list of text keys.
 */
public class KeyList extends DocumentList<String> {
	public KeyList(String... keys) {
		super(keys);
	}

	public KeyList add(String... keys) {
		Collections.addAll(this, keys);
		return this;
	}
	/** Drops the null and empty keys. */
	public KeyList compact() {
		removeIf(key -> key == null || key.isEmpty());
		return this;
	}
	/** Sorts the keys in place in their natural order. */
	public KeyList sorted() {
		// A null key throws NullPointerException in natural order; compact() first.
		Collections.sort(this);
		return this;
	}
	/**
	 * Null keys are written as "null".
	 */
	public String join(String separator) { return String.join(separator, this); }

	public String[] array() { return toArray(new String[0]); }
	public String[] asArray() { return array(); }
	public String[] list() { return array(); }
	public String[] toStringArray() { return array(); }
}
