package garrovel.common.collection;

/**
 * The IntMap under its short name.
 */
public class O<T> extends IntMap<T> {
}
