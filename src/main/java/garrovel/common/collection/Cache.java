package garrovel.common.collection;

/**
 * Values kept under keys until cleared.
 */
public class Cache extends EntryMap<Object,Object> {
}
