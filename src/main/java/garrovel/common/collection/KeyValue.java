package garrovel.common.collection;

/**
 * A key and its value.
 */
public class KeyValue<K,V> extends BasePair<K,V> {
	public KeyValue(K key, V value) {
		super(key, value);
	}
	/**
	 * Key and value name the pair's first and second.
	 */
	public K key() { return first; }
	public V value() { return second; }
}
