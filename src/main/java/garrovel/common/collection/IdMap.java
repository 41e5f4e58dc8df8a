package garrovel.common.collection;

/**
 * Values under integer ids.
 */
public class IdMap<T> extends IntMap<T> {
}
