package garrovel.common.collection;

/**
 * The DocumentList under its short name.
 */
public class K<T> extends DocumentList<T> {
	public K() { }
	@SafeVarargs
	public K(T... items) {
		super(items);
	}
}
