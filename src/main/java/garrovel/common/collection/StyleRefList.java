package garrovel.common.collection;

/**
 * Style references without repeats, joined by spaces as ALTO's STYLEREFS.
 */
public class StyleRefList extends StringSet {
	/**
	 * Repeats are dropped, and order stays that of first addition.
	 */
	public String join() { return String.join(" ", this); }
}
