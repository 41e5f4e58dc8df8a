package garrovel.common.collection;

/**
 * Values under keys, in the order the keys came.
 */
public class ItemMap<K,V> extends EntryMap<K,V> {
}
