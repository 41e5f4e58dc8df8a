package garrovel.common.collection;

/**
 * A set of integer ids.
 */
public class IdSet extends IntSet {
}
