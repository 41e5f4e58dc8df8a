package garrovel.common.collection;

import java.util.Map;

/**
 * A map that lists its entries as key-value pairs.
 */
public class KeyValueMap<K,V> extends EntryMap<K,V> {
	public DocumentList<KeyValue<K,V>> entries() {
		DocumentList<KeyValue<K,V>> entries = new DocumentList<>();
		// The pairs are made afresh; the list does not follow later changes to the map.
		for(Map.Entry<K,V> e : entrySet())entries.add(new KeyValue<>(e.getKey(), e.getValue()));
		return entries;
	}
}
