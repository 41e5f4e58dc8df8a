package garrovel.common.collection;

public class ItemMap<K,V> extends EntryMap<K,V> {
}
