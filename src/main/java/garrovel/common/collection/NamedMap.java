package garrovel.common.collection;

/**
 * Values under text keys, the map itself under a name.
 */
public class NamedMap<T> extends BaseValueList<T> {
	public final String name;

	public NamedMap() {
		// An unnamed map holds a null name.
		this(null);
	}
	public NamedMap(String name) {
		this.name = name;
	}

	/** A map of the same name holding the same values. */
	public NamedMap<T> copy() {
		NamedMap<T> m = new NamedMap<>(name);
		m.putAll(this);
		return m;
	}
}
