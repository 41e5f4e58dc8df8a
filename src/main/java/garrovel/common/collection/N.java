package garrovel.common.collection;

/**
 * The EntryMap under its short name.
 */
public class N<K,V> extends EntryMap<K,V> {
}
