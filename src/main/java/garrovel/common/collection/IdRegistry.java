package garrovel.common.collection;

/**
 * The ids used so far, until reset.
 */
public class IdRegistry extends StringSet {
	public void reset() { clear(); }
}
