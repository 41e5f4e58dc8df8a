package garrovel.common.collection;

/**
 * A collection shown by its name and size.
 */
public interface NamedCollection {
	String name();
	int size();
}
