package garrovel.common.collection;

import java.util.Collection;

/**
 * A set of texts in insertion order that tells which texts it holds; with ignoreCase it holds
 * and tests them lower-cased.
 */
public class StringFilter extends StringSet {
	private boolean ignoreCase = false;

	public StringFilter(String... items) {
		addAll(items);
	}

	/** From now on the texts are held and tested lower-cased, those held already included. */
	public StringFilter ignoreCase() {
		// The texts are taken out before the flag is set and added back through key, so "A" and
		// "a" become one "a".
		String[] items = toArray();
		ignoreCase = true;
		clear();
		addAll(items);
		return this;
	}
	private Object key(Object item) {
		// Lower-casing uses the default locale; null passes unchanged.
		return ignoreCase && item != null ? item.toString().toLowerCase() : item;
	}
	@Override
	public boolean add(String item) { return super.add((String) key(item)); }
	@Override
	public boolean contains(Object item) { return super.contains(key(item)); }

	public StringFilter addAll(String... items) {
		for(String item : items)add(item);
		return this;
	}
	public StringFilter include(String... items) { return addAll(items); }
	/** Adds the items, leaving out the blank ones when skipBlank is set. */
	public StringFilter add(boolean skipBlank, String... items) {
		for(String item : items) {
			// With skipBlank set, every item must be non-null, since isBlank is called on it.
			if(!skipBlank || !item.isBlank())add(item);
		}
		return this;
	}
	/** Replaces the content with the items. */
	public StringFilter setAll(Collection<String> items) {
		clear();
		for(String item : items)add(item);
		return this;
	}
	/** Removes the texts of the other filter, and returns this one. */
	public StringFilter exclude(StringFilter other) {
		removeAll(other);
		return this;
	}

	/** Adds the text and tells whether it was new; a unique filter. */
	public boolean accept(String item) { return add(item); }
	/** Adds the text and tells whether it was held already. */
	public boolean isDuplicate(String item) { return !add(item); }

	public boolean has(String item) { return contains(item); }
	public boolean containsItem(String item) { return contains(item); }
	/** True when any of the items is held. */
	public boolean containsAny(String... items) {
		for(String item : items) {
			if(contains(item))return true;
		}
		return false;
	}
	/**
	 * Under ignoreCase any object is tested by its lower-cased toString.
	 */
	public boolean accepts(Object... items) {
		for(Object item : items) {
			if(contains(item))return true;
		}
		return false;
	}

	public boolean isPopulated() { return !isEmpty(); }
	public boolean isActive() { return !isEmpty(); }
	public boolean notEmpty() { return !isEmpty(); }
	public boolean hasItems() { return !isEmpty(); }
	public boolean isSingle() { return size() == 1; }
	/**
	 * The first text added, or null when empty.
	 */
	public String first() { return isEmpty() ? null : iterator().next(); }

	/** The texts from the given one to the last added, or none when it is not held. */
	public StringFilter reachableFrom(String item) {
		StringFilter reached = new StringFilter();
		// Lower-cased like the held texts, so the start is found under ignoreCase.
		Object start = key(item);
		for(String held : this) {
			// Once the start is found, every later text follows: held a, b, c from "b" gives b, c.
			if(reached.isPopulated() || held.equals(start))reached.add(held);
		}
		return reached;
	}
	public KeyList toKeyList() { return new KeyList(toArray()); }
	public String join(String separator) { return String.join(separator, this); }
	@Override
	public String[] toArray() { return toArray(new String[0]); }
	public String[] array() { return toArray(); }
}
