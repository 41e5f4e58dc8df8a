/*
 * Wraps a PropertyMap so keys and values pass through FileRef.cleanName before storage and keys
 * before lookup, letting differently written page filenames and link targets match. get returns
 * null for absent keys.
 */
package garrovel.format.epub.liquid;

import garrovel.common.collection.PropertyMap;

import unnamed.FileRef;

/**
 * Map whose keys and values are stored as normalized file names
 */
public class NormalizedMap
{


	private PropertyMap values;


	public NormalizedMap() {
		this.values = new PropertyMap();
	}


	public PropertyMap map() { return values; }


	public boolean contains(String key) { return values.has(normalize(key)); }


	public NormalizedMap put(String key, String val) {
		values.put(normalize(key),normalize(val));
		return this;
	}


	public String get(String key) {
		return values.get(normalize(key),null);
	}


	public int size() { return values.size(); }


	public static String normalize(String s) { return FileRef.cleanName(s, true); }


	/**
	 * Reinserts all entries in sorted key order; the contents themselves are unchanged.
	 */
	public NormalizedMap rebuildKeys() {
		PropertyMap o = new PropertyMap();
		for( String k : values.keyList().sorted() ) {
			o.put(k,values.get(k));
		}
		values.clear();
		values.putAll(o);
		return this;
	}


}
