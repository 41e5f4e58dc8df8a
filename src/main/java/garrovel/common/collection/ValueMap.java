package garrovel.common.collection;

/**
 * Values under text keys.
 */
public class ValueMap<T> extends EntryMap<String,T> {
}
