package garrovel.common.collection;

/**
 * A DocumentList under another name.
 */
public class List3<T> extends DocumentList<T> {
}
