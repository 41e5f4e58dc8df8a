package garrovel.common.collection;

import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;

public class SortedMultiMap<K,V> {
	/**
	 * Keys are kept in their natural order by the TreeMap; each key holds values in insertion
	 * order.
	 */
	private TreeMap<K,LinkedList<V>> map = new TreeMap<>();							//not thread safe

	public LinkedList<V> get(K key){ return map.get(key); }
	public LinkedList<V> put(K key, V value) {
		// Returns the existing list after adding, or null when the key was new.
		if(map.containsKey(key)) {
			LinkedList<V> values = map.get(key);
			values.add(value);
			return values;
		}
		//else
		LinkedList<V> values = new LinkedList<>();
		values.add(value);
		map.put(key, values);
		return null;
	}
	/**
	 * Throws on an empty map, since firstEntry returns null.
	 */
	public V first() { return map.firstEntry().getValue().getFirst(); }
	public V last() { return map.lastEntry().getValue().getLast(); }

	public LinkedList<V> takeFirst(int amount) {
		LinkedList<V> buffer = new LinkedList<>();
		//keep going till we've breached the amount or we run out of everything
		while(buffer.size() < amount && map.size() > 0) {
			Map.Entry<K,LinkedList<V>> entry = map.pollFirstEntry();			//take the entry out, it is put back if values remain
			LinkedList<V> values = entry.getValue();
			//moving through the inner linked list till we grab everything we want
			while(buffer.size() < amount && values.size() > 0)buffer.add(values.pollFirst());
			// A partly drained list goes back under its key; an emptied one is dropped so the loop
			// can end.
			if( !values.isEmpty() )map.put(entry.getKey(), values);
		}
		return buffer;
	}
	public LinkedList<V> takeLast(int amount) {
		LinkedList<V> buffer = new LinkedList<>();
		//keep going till we've breached the amount or we run out of everything
		while(buffer.size() < amount && map.size() > 0) {
			Map.Entry<K,LinkedList<V>> entry = map.pollLastEntry();			//take the entry out, it is put back if values remain
			LinkedList<V> values = entry.getValue();
			//moving through the inner linked list till we grab everything we want
			while(buffer.size() < amount && values.size() > 0)buffer.add(values.pollLast());
			if( !values.isEmpty() )map.put(entry.getKey(), values);
		}
		return buffer;
	}

}
